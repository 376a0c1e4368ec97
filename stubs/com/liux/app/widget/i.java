package com.liux.app.widget;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the app framework's tip (outside code that can't be had, written from its callers): a toast, long when flag is set. */
public class i {
	public static Toast a(Context context, String text, boolean flag) {
		return Toast.makeText(context, text, flag ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}
}
