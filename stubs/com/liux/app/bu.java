/*
 * Shows short toasts; the push and update methods do nothing.
 */
package com.liux.app;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the app framework's base activity (outside code that can't be had, written from
 * its callers): the class that shows articles, and toasts. Push, update check and feedback are plain stand-ins.
 */
public class bu extends Activity {
	public static Class<?> ArticleClass;

	public void DisplayToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void InitPushService() {
	}

	public void LaunchCheckPush() {
	}

	public void UMeng_Update() {
	}

	public void UMeng_Feedback() {
		Log.i("bu", "feedback: no feedback service here");
	}
}
