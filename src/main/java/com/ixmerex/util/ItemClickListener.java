/*
 * Handles a click on a product item by opening its detail page or, when offline, offering to keep
 * the item for later. With a network, items whose is_web is set open item_urls with the saved
 * access token appended. Other items open a fixed item URL ending in the product ID, along with
 * title, price and picture extras. With mode 100 the host Activity is finished after the launch.
 * Without a network, mode 1 shows only a toast; any other mode asks whether to add a copy to the
 * offline cart through MyHelper.
 */
package com.ixmerex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ixmerex.bean.ProductBean;
import com.ixmerex.jiukuaijiu.ItemDetailActivity;

import java.util.Date;

public class ItemClickListener  implements View.OnClickListener{
	/**
	 * The product ID is appended once in the constructor, so each listener is bound to a single
	 * item's URL.
	 */
	private  String url="http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&sche=ceshi&app_version=Andorid4.0.0&app_channel=baidu&id=";
	private Context context = null;
	private ProductBean mItem = null;
	private int  mode = 0;//为100时，会关闭当前页
	private int type=0;
	private String token;
	public ItemClickListener(Context context, ProductBean item) {
		this.context = context;
		mItem = item;
		// String concatenation turns a null ID into the text "null" in the URL.
		url+=item.ID;
	}
	/**
	 * Returns this so it can be chained after the constructor; type is only stored.
	 */
	public ItemClickListener setclickmode(int mode,int type){
		this.mode=mode;
		this.type = type;
		return this;
	}
	public void onClick(View v) {
		boolean netconnected = NetworkDetector.detect(context);
		if(netconnected){
			if (mItem.is_web != null) {
				SharedPreferences preferences = context.getSharedPreferences("configuration",Context.MODE_PRIVATE);
				// Falls back to "none" when no token is saved, so the URL always carries an
				// access_token parameter.
				token = preferences.getString("token", "none");
				Intent intent = new Intent(context, ItemDetailActivity.class);
				intent.putExtra("url", mItem.item_urls+ "&access_token=" + token);
				intent.putExtra("tipsmode", mItem.tipsmode);
				intent.putExtra("title", "");
				intent.putExtra("id", "");
				intent.putExtra("istype", "1");
				context.startActivity(intent);
				// Finishing assumes the context is an Activity; any other Context would fail the
				// cast here.
				if(mode==100){
					((Activity)context).finish();
				}
			}
			else{
		//连接上网络，通过WEB方式访问详情页
			Intent intent = new Intent(context, ItemDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("tipsmode", mItem.tipsmode);
			intent.putExtra("title", mItem.title);
			intent.putExtra("id", mItem.ID);
			intent.putExtra("price",mItem.nowPrice);
			intent.putExtra("pic", mItem.picURL);
			context.startActivity(intent);
			if(mode==100){
				((Activity)context).finish();
			}
			}
		}
		else{
		//没有连接网络
			if(mode==1){
				Toast.makeText(context, "暂无网络连接，请您打开网络连接之后再试...", Toast.LENGTH_LONG).show();
			}
			else{
			Dialog dialog = new AlertDialog.Builder(context)
		    .setTitle("九块九包邮")
		    .setMessage("系统检测到无网络连接，您可以添加到“离线购物车”？")
		    .setPositiveButton("添加", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	// Builds a separate copy in which null discount and orgPrice become empty
		        	// strings and lastestUseTime is set to now.
		        	ProductBean temp = new ProductBean();
		        	if(mItem.discount==null){
		        		temp.discount = "";
		        	}
		        	else{
		        		temp.discount = mItem.discount;
		        	}
		        	temp.ID=mItem.ID;
		        	temp.lastestUseTime = new Date().getTime();
		        	temp.nowPrice = mItem.nowPrice;
		        	if(mItem.orgPrice==null){
		        		temp.orgPrice = "";
		        	}
		        	else{
		        		temp.orgPrice = mItem.orgPrice;
		        	}
		        	temp.picURL = mItem.picURL;
		        	temp.title = mItem.title;
		        	// Any exception while serialising or writing the item is caught and shown as a
		        	// failure toast.
		        	try {
						MyHelper.writeProductsAt(MyHelper.GetItemString(temp));
						Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
					}
		        }
		    })
		    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
		        // Give-up does nothing beyond the dialog's own dismissal.
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    }).create();
			dialog.show();
			}
		}
	}
}
