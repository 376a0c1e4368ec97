package com.liux.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the app framework's Application (outside code that can't be had, written from its
 * callers): the instance, the version name and the articles' read state.
 */
public class MainApp extends Application {
	private static MainApp app;
	/** The version name. */
	public static String b;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		try {
			b = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static MainApp b() {
		return app;
	}

	public static Context a() {
		return app;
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
