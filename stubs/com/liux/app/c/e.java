/*
 * Keeps the config in config.json: a() writes {}, b() caches a fetch that parses, d() loads the
 * file into a.
 */
package com.liux.app.c;

import android.content.Context;

import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the app framework's config loader (outside code that can't be had, written from
 * its callers): the portal's config for the app, cached in the files folder.
 */
public class e {
	public static class Info {
		public String pages, bgcolors, indeximgsize, listimgsize, search_url, family_title, family;
	}

	public Info a = new Info();
	private final File file;

	public e(Context context) {
		file = new File(context.getFilesDir(), "config.json");
	}

	/** Whether a config is cached. */
	public boolean c() {
		return file.exists();
	}

	/** Caches the empty defaults. */
	public void a() throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write("{}".getBytes());
		out.close();
	}

	/** Fetches the portal's config and caches it. */
	public void b() {
		byte[] data = new WebRequest2().SyncGet("http://www.portal.example/api/g/config/?g=" + com.liux.app.d.c.APP_ID);
		if (FileUtils.ReadFromJsonData(data, Info.class) != null)
			FileUtils.SaveJson(data, file.getPath());
	}

	/** Reads the cached config into a; false when there is none. */
	public boolean d() {
		Info cached = (Info) FileUtils.ReadFromJsonFile(file.getPath(), Info.class);
		if (cached == null)
			return false;
		a = cached;
		return true;
	}
}
