package com.jalnorix.ttfc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PageArticleListActivity$ArticleListViewReceiver extends
		BroadcastReceiver {
	final PageArticleListActivity activity;

	public PageArticleListActivity$ArticleListViewReceiver(
			PageArticleListActivity context) {
		activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing position or -1 refreshes the whole list. Any other value selects that row.
		// Nothing happens while adapter is null.
		int selectId = intent.getIntExtra("position", -1);
		if (activity.adapter != null) {
			if (selectId == -1)
				activity.adapter.notifyDataSetChanged();
			else
				activity.adapter.setSelectView(selectId);
		}
	}
}
