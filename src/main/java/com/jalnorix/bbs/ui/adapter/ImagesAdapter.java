/*
 * Grid adapter over the picked images, with one extra trailing cell for adding. getCount is always
 * one more than the list size. getItem returns null past the list, which the publish screen uses
 * to tell the add cell apart.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The picked images, then an 'add' cell (its item is null). */
public class ImagesAdapter extends BaseAdapter {
	private Context context;
	private List<ImageInfo> list = new ArrayList<ImageInfo>();

	public ImagesAdapter(Context context) {
		this.context = context;
	}

	public void add(ImageInfo info) {
		list.add(info);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes to it alter the grid's data.
	 */
	public List<ImageInfo> getNoAddData() {
		return list;
	}

	public int getCount() {
		return list.size() + 1;
	}

	public Object getItem(int position) {
		return position < list.size() ? list.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(context);
		// Cells are 70 dp square; at density 2 that is 140 px.
		iv.setLayoutParams(new AbsListView.LayoutParams(UiUtils.Dp2Px(context, 70), UiUtils.Dp2Px(context, 70)));
		if (position < list.size())
			ImageLoader.getInstance().displayImage(list.get(position).ThumbnailUrl, iv);
		else
			iv.setImageResource(R.drawable.btn_add_image);
		return iv;
	}
}
