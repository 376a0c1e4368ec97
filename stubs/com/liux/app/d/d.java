package com.liux.app.d;

import android.content.Context;
import android.os.Environment;

import com.liux.app.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the app framework's file helper (outside code that can't be had, written from its
 * callers): the storage folder b, the data cache folder c_3, folder sizes and emptying, copying
 * assets out.
 */
public class d {
	public static String b = Environment.getExternalStorageDirectory().getPath();
	public static String c_3;

	/** The size of a file or folder, in bytes. */
	public static long a(File f) {
		if (!f.isDirectory())
			return f.length();
		long total = 0;
		for (File child : f.listFiles())
			total += a(child);
		return total;
	}

	public static String a(long size) {
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return String.format("%.1fKB", size / 1024.0);
		return String.format("%.1fMB", size / 1024.0 / 1024.0);
	}

	/** Empties the files folder. */
	public static void a() {
		a(MainApp.a().getFilesDir().listFiles(), "");
	}

	/** Empties the data cache folder. */
	public static void b() {
		a(new File(c_3).listFiles(), "");
	}

	/** Deletes those of the files, folders with their contents, whose names end with suffix. */
	public static void a(File[] files, String suffix) {
		if (files == null)
			return;
		for (File f : files) {
			if (!f.getName().endsWith(suffix))
				continue;
			a(f.listFiles(), "");
			f.delete();
		}
	}

	/** Copies the files of an assets folder into the folder to. */
	public static void a(Context context, String dir, String to) {
		try {
			new File(to).mkdirs();
			for (String name : context.getAssets().list(dir)) {
				InputStream in = context.getAssets().open(dir + "/" + name);
				FileOutputStream out = new FileOutputStream(new File(to, name));
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				out.close();
				in.close();
			}
		} catch (IOException e) {
		}
	}
}
