package com.jalnorix.ttfc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liux.app.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PageHandBookActivityTest {
	@Test
	public void loadsPageThenOpensArticlesAndCloses() throws Exception {
		PageHandBookActivity a = Robolectric.setupActivity(PageHandBookActivity.class);
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		// The "\\A" delimiter makes the Scanner return the whole asset, which must define the
		// back() function that the Back key calls.
		assertTrue(new Scanner(a.getAssets().open("index.html")).useDelimiter("\\A").next().contains("function back()"));

		// Back does not leave the screen; it runs javascript:back() in the page instead.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("javascript:back();", shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true result means the client handled the link itself, so the WebView loads nothing.
		assertTrue(client.shouldOverrideUrlLoading(web, "tq://article/http://www.portal.example/article/113.html"));
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/113.html", it.getStringExtra("url"));
		assertFalse(a.isFinishing());

		assertTrue(client.shouldOverrideUrlLoading(web, "tq://close"));
		assertTrue(a.isFinishing());
	}
}
