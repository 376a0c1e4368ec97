/*
 * Declares the callbacks for refreshing from the top and loading more from the bottom; each
 * callback is handed the view that asked.
 */
package com.jalnorix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A pull-to-refresh container; the forum list implements its header and footer listeners. */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
