/*
 * One helper that builds a short toast and shows it at once.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/** Shows msg in a short toast. */
	public static void getToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
