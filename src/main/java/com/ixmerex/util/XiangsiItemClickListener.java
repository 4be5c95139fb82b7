/*
 * Opens ItemDetailActivity for a related ("similar") product, passing a fixed item URL ending in
 * the product ID, the title, and an isopensimilar flag. The URL is built once in the constructor,
 * and setclickmode returns this so it can be chained.
 */
package com.ixmerex.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixmerex.bean.ProductBean;
import com.ixmerex.jiukuaijiu.ItemDetailActivity;

public class XiangsiItemClickListener  implements View.OnClickListener{
	private  String url="http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&sche=ceshi&app_version=Andorid4.0.0&app_channel=baidu&id=";
	private Context context = null;
	private ProductBean mItem = null;
	private int  mode = 0;
	public XiangsiItemClickListener(Context context, ProductBean item) {
		this.context = context;
		mItem = item;
		url+=item.ID;
	}
	public XiangsiItemClickListener setclickmode(int mode){
		this.mode=mode;
		return this;
	}
	public void onClick(View v) {
		
			Intent intent = new Intent(context, ItemDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", mItem.title);
			// Passed as an int extra of 1, unlike the string flags used by ItemClickListener.
			intent.putExtra("isopensimilar", 1);
			context.startActivity(intent);
	}
	
}
