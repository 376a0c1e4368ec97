/*
 * Shows the app name followed by MainApp.b.
 */
package com.liux.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the app framework's About screen (outside code that can't be had): the app's name and version. */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getString(R.string.app_name) + " " + MainApp.b);
		setContentView(text);
	}
}
