/*
 * Hands loads to ImageLoader; b() reads the url from the view's tag and tags it loaded on
 * completion.
 */
package com.liux.app.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for the app framework's image loader (outside code that can't be had, written from
 * its callers): hands on to universal-image-loader, which MainApp sets up.
 */
public class m {
	private static final m instance = new m();

	public static m a(Context context) {
		return instance;
	}

	/**
	 * Loads the image whose url is the view's tag; once it is in, progress (if any) hides and the
	 * tag under the view's id reads "loaded".
	 */
	public void b(final ImageView view, final View progress) {
		ImageLoader.getInstance().displayImage((String) view.getTag(), view, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View v, Bitmap image) {
				view.setTag(view.getId(), "loaded");
				if (progress != null)
					progress.setVisibility(View.GONE);
			}
		});
	}

	/** Lets go of the views' images. */
	public void a(ImageView... views) {
		for (ImageView v : views) {
			ImageLoader.getInstance().cancelDisplayTask(v);
			v.setImageDrawable(null);
		}
	}
}
