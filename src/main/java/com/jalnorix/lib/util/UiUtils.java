/*
 * Debug logging under the caller's tag.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.util.Log;

public class UiUtils {
	public static void log(String tag, String msg) {
		// String.valueOf turns a null message into the text null before it is logged.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Unregisters the receiver made for action alone. Nothing in this build makes one, so there is
	 * none to unregister.
	 */
	public static void destroySimpleReceiver(Context context, String action) {
	}
}
