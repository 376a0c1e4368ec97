/*
 * Supplies one center-cropped image view per gift banner, loading its picture through the shared
 * ImageLoader. Each time a view is built, it writes that item's title into the external title
 * view.
 */
package com.jalnorix.lib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.db.entity.LibaoBannerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The gift slides for a ViewFlow: each slide's image, and its title in the title view while it
 * shows.
 */
public class ViewFlowLiBaoBannerImageAdapter extends BaseAdapter {
	private Context context;
	private List<LibaoBannerInfo> list;
	private TextView title;

	public ViewFlowLiBaoBannerImageAdapter(Context context, List<LibaoBannerInfo> list, TextView title) {
		this.context = context;
		this.list = list;
		this.title = title;
	}

	public void setDataSet(List<LibaoBannerInfo> list) {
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
		// Reuses the old child when it is an image view, since ViewFlow passes its previous child
		// back.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LibaoBannerInfo info = list.get(position);
		// ViewFlow builds only the item being shown, so the title follows the visible slide.
		title.setText(info.Title);
		ImageLoader.getInstance().displayImage(info.Image, image);
		return image;
	}
}
