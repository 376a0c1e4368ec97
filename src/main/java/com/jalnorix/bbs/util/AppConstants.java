/*
 * Holds the API bases and the app-wide mutable login state. isLogined and AccessKey are plain
 * static fields, written on login and read when building URLs.
 */
package com.jalnorix.bbs.util;

import java.util.Observable;

public class AppConstants {
	/** 论坛接口 */
	public static final String ACCESS_LINK = "http://bbs.api.example/api";
	/** 礼包接口 */
	public static final String ACCESS_LINK_LB = "http://libao.api.example/api";
	/** 用户中心页 */
	public static final String USER_CENTER = "http://bbs.api.example/user/center?accesskey=%s";
	public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) JalnorixBBS/1.0";

	public static boolean isLogined = false;
	/** The logged-in user's key, sent with each forum request; empty when logged out. */
	public static String AccessKey = "";
	/** Tells its observers of a login-state change; the code says which. */
	public static final MyObservable myObservable = new MyObservable();

	public static class MyObservable extends Observable {
		int code;

		public void setCode(int code) {
			this.code = code;
		}

		public void change() {
			// Observable notifies only after setChanged and clears the flag again, so each change
			// call reaches observers once, synchronously on the calling thread.
			setChanged();
			notifyObservers(code);
		}
	}
}
