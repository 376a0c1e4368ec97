/*
 * Loads the url extra into a WebView.
 */
package com.liux.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Stand-in for the app framework's article screen (outside code that can't be had): shows the intent's url. */
public class ArticleActivity2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
