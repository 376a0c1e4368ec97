/*
 * Holds at most one progress dialog in a static field, so showing a new one first dismisses the
 * old.
 */
package com.jalnorix.bbs.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** One loading dialog at a time. */
public class Loading {
	private static ProgressDialog dialog;

	public static void showLoading(Context context) {
		showLoading(context, "加载中");
	}

	public static void showLoading(Context context, String message) {
		// Without this the earlier dialog would stay open with no reference left to dismiss it.
		dismissLoading();
		dialog = ProgressDialog.show(context, null, message);
	}

	public static void dismissLoading() {
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
	}
}
