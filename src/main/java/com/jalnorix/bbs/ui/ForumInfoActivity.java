/*
 * Adds the list fragment to the content view the first time the screen is created.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;

/** A forum's post list: hosts ForumListFragment, which reads this intent. */
public class ForumInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment, so adding it again would stack
		// a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ForumListFragment()).commit();
	}
}
