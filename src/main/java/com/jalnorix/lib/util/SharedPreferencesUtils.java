/*
 * Writes string settings into the private preferences file named config; each getInstance call
 * opens a new wrapper over that file.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	public static final String NAME = "config";
	private final SharedPreferences prefs;

	private SharedPreferencesUtils(Context context) {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtils getInstance(Context context) {
		return new SharedPreferencesUtils(context);
	}

	public void setConfig(String key, String value) {
		// commit writes synchronously, so the value is stored before the call returns.
		prefs.edit().putString(key, value).commit();
	}
}
