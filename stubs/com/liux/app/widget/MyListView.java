package com.liux.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.liux.app.R;

/**
 * Stand-in for the app framework's list (outside code that can't be had, written from its
 * callers): a ListView whose header turns a downward pull at the top into a refresh, and whose
 * footer loads more when a scroll stops at the end.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView header, footer;
	private h listener;
	private boolean refreshing, loading, end;
	private float downY = -1;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = tip(R.string.list_pull);
		footer = tip(R.string.list_more);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView tip(int text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 24, 0, 24);
		return t;
	}

	public void setonRefreshListener(h l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN && getFirstVisiblePosition() == 0) {
			downY = ev.getY();
		} else if (action == MotionEvent.ACTION_UP && downY >= 0 && ev.getY() - downY > 150 && !refreshing && listener != null) {
			refreshing = true;
			header.setText(R.string.list_refreshing);
			listener.onRefresh();
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			downY = -1;
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && !loading && !end && listener != null) {
			loading = true;
			footer.setText(R.string.list_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	/** Loading more has ended. */
	public void a() {
		loading = false;
		footer.setText(R.string.list_more);
	}

	/** There is nothing more to load. */
	public void b() {
		end = true;
		footer.setText(R.string.list_end);
	}

	/** The refresh has ended. */
	public void c() {
		refreshing = false;
		end = false;
		header.setText(R.string.list_pull);
		footer.setText(R.string.list_more);
	}
}
