/*
 * Plain parsed banner fields with no logic; unset fields stay null or 0.
 */
package com.jalnorix.bbs.db.entity;

public class LibaoBannerInfo {
	public int Id;
	public String Title;
	public String Image;
	public String Url;
}
