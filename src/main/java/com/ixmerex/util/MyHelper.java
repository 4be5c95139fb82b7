/*
 * Turns a product into one tab-separated line and appends such lines to the offline cart file on
 * external storage.
 */
package com.ixmerex.util;

import android.os.Environment;

import com.ixmerex.bean.ProductBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MyHelper {
	public static String GetItemString(ProductBean item) {
		// Only seven fields are joined; tipsmode, is_web and item_urls are left out, and a null
		// field prints as "null".
		return item.ID + "\t" + item.title + "\t" + item.picURL + "\t" + item.nowPrice + "\t"
				+ item.orgPrice + "\t" + item.discount + "\t" + item.lastestUseTime;
	}

	// 离线购物车文件，每行一个商品，新的加在末尾
	public static void writeProductsAt(String line) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "jiukuaijiu/offline_cart.txt");
		// The result of mkdirs is ignored, so a folder failure shows up as an IOException from the
		// writer.
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file, true);
		try {
			writer.write(line + "\n");
		} finally {
			writer.close();
		}
	}
}
