package com.liux.app.d;

import android.os.Environment;

/**
 * Stand-in for the app framework's file helper (outside code that can't be had, written from its
 * callers): the storage folder b and the data cache folder c_3.
 */
public class d {
	public static String b = Environment.getExternalStorageDirectory().getPath();
	public static String c_3;
}
