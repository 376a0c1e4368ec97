/*
 * Launcher step that runs Config.InitConfig first so the shared settings exist, then opens
 * PageHomeActivity and finishes itself.
 */
package com.jalnorix.ttfc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config.InitConfig();
		startActivity(new Intent(this, PageHomeActivity.class));
		finish();
	}

}
