package com.liux.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liux.app.json.BannerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Stand-in for the app framework's banner adapter (outside code that can't be had, written from
 * its callers): each banner's image, and its title in the title view while it shows.
 */
public class v extends BaseAdapter {
	private final Context context;
	private List<BannerInfo> list;
	private final TextView title;

	public v(Context context, List<BannerInfo> list, TextView title) {
		this.context = context;
		this.list = list;
		this.title = title;
	}

	public void a(List<BannerInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BannerInfo info = list.get(position);
		title.setText(info.title);
		ImageLoader.getInstance().displayImage(info.image, image);
		return image;
	}
}
