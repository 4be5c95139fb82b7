/*
 * Mutable product record; callers read and assign its public fields directly, with no defaults.
 */
package com.ixmerex.bean;

public class ProductBean {
	public String ID;
	public String title;
	public String picURL;
	public String nowPrice;
	public String orgPrice;
	public String discount;
	public String tipsmode;
	public String is_web;
	public String item_urls;
	public long lastestUseTime;
}
