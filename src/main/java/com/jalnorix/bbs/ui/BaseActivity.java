/*
 * Base screen for the app, giving subclasses an overridable reload hook.
 */
package com.jalnorix.bbs.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
	/** Called when a page fails to load, before the error page shows; no screen here retries. */
	protected void reload() {
	}
}
