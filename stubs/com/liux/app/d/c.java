package com.liux.app.d;

import android.content.SharedPreferences;

import com.liux.app.MainApp;

/**
 * Stand-in for the app framework's configuration base (outside code that can't be had, written
 * from its callers): the APP_ fields that Config fills, and the stored settings.
 */
public class c {
	public static String APP_ID, APP_NAME, APP_USER_AGENT, APP_SHARE_PATH;
	public static String APP_BroadCast_ChannelViewRefresh, APP_BroadCast_CommentViewRefresh;
	public static String APP_THANKS = "http://www.portal.example/thanks";
	private static final c instance = new c();

	public static c getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return MainApp.a().getSharedPreferences("config", 0);
	}

	public String getConfig(String key, String def) {
		return prefs().getString(key, def);
	}

	public void setConfig(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
