package com.liux.app;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the app framework's base activity (outside code that can't be had, written from
 * its callers): the class that shows articles, and toasts.
 */
public class bu extends Activity {
	public static Class<?> ArticleClass;

	public void DisplayToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
