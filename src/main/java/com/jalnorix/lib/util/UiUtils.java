package com.jalnorix.lib.util;

import android.util.Log;

public class UiUtils {
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
