/*
 * Holds a replaceable Article list and renders rows from the platform's single-text layout.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.db.entity.Article;

import java.util.List;

/** A forum's topics, one title a row. */
public class MyForumListAdapter extends BaseAdapter {
	private Context context;
	private List<Article> list;

	public MyForumListAdapter(Context context, List<Article> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<Article> list) {
		this.list = list;
	}

	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. The root of simple_list_item_1 is a TextView, which
		// makes the cast hold.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		tv.setText(list.get(position).Title);
		return tv;
	}
}
