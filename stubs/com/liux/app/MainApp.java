/*
 * Stores itself for a() and b(), reads the version name into b, and inits ImageLoader once; read
 * state is the read preferences' channelId_articleId flag.
 */
package com.liux.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liux.app.c.b;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the app framework's Application (outside code that can't be had, written from its
 * callers): the instance, the version name, the config values and banner connector the splash
 * hands on, the articles' read state; it sets up the image loader.
 */
public class MainApp extends Application {
	private static MainApp app;
	/** The version name. */
	public static String b;
	public String k, l, m, n, o, p, q_2;
	public b s;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		try {
			b = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MainApp b() {
		return app;
	}

	public static Context a() {
		return app;
	}

	/** Sizes the ad image: w by h, the screen's width and three quarters of its height where 0. */
	public static void a(Context context, ImageView view, int w, int h) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = w > 0 ? w : dm.widthPixels;
		lp.height = h > 0 ? h : dm.heightPixels * 3 / 4;
		view.setLayoutParams(lp);
	}

	/** Whether the article of the channel has been read. */
	public boolean b(int channelId, int articleId) {
		return getSharedPreferences("read", 0).getBoolean(channelId + "_" + articleId, false);
	}

	/** Whether the update tip shows long. */
	public boolean f() {
		return true;
	}
}
