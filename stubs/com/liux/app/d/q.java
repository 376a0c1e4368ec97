package com.liux.app.d;

/** Stand-in for the app framework's string helper (outside code that can't be had): a() is true for an empty string. */
public class q {
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
