package com.liux.app.widget;

/** Stand-in for the app framework's listener of MyListView (outside code that can't be had, written from its callers). */
public interface h {
	void onRefresh();

	void onLoadMore();
}
