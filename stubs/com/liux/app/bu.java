package com.liux.app;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the app framework's base activity (outside code that can't be had, written from
 * its callers): the class that shows articles, and toasts. Feedback is a plain stand-in.
 */
public class bu extends Activity {
	public static Class<?> ArticleClass;

	public void DisplayToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void UMeng_Feedback() {
		Log.i("bu", "feedback: no feedback service here");
	}
}
