package com.jalnorix.bbs.util;

public class AppConstants {
	/** 论坛接口 */
	public static final String ACCESS_LINK = "http://bbs.api.example/api";
	/** 礼包接口 */
	public static final String ACCESS_LINK_LB = "http://libao.api.example/api";
}
