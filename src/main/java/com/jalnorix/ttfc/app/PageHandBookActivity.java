package com.jalnorix.ttfc.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liux.app.ArticleActivity;
import com.liux.app.bu;
import com.liux.app.d.q;

public class PageHandBookActivity extends bu {
	private static final String URL_ZL = "index.html";

	public final static int HB_ZL = 1;

	private WebView webview;

	private DisplayMetrics dm;

	Context context;

	// 页面大小 宽640 x 高1094
	float html_width = 640, html_height = 1094;

	private void initView(int handbook) {

		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (q.a(url)) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					// Local event
					if (url.startsWith("tq://close")) {
						finish();
						return true;
					} else if (url.startsWith("tq://article")) {
						url = url.replace("tq://article/", "");

						Intent it = new Intent(context, ArticleActivity.class);
						it.putExtra("url", url);
						context.startActivity(it);

						return true;
					} else {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
			}
		});

		String url = "";
		// Only HB_ZL maps to a page; any other value leaves url empty, so just the asset folder
		// path is loaded.
		switch (handbook) {
		case HB_ZL:
			url = URL_ZL;
			break;
		}
		webview.loadUrl("file:///android_asset/" + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook);

		context = this;
		dm = getResources().getDisplayMetrics();

		int handbook = getIntent().getIntExtra("handbook", HB_ZL);
		initView(handbook);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webview.loadUrl("javascript:back();");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
