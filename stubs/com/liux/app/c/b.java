/*
 * Fetches banners and ad from url, caches answers in banner.json and falls back to it; a() gives
 * the last answer's ad.
 */
package com.liux.app.c;

import android.content.Context;

import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;
import com.liux.app.json.AdInfo;
import com.liux.app.json.BannerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app framework's banner connector (outside code that can't be had, written
 * from its callers): the portal's banners and splash ad from url, cached in the files folder.
 */
public class b {
	static class Answer {
		List<BannerInfo> banners;
		AdInfo ad;
	}

	private final Context context;
	private final String url;
	private AdInfo ad;

	public b(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	private File cache() {
		return new File(context.getFilesDir(), "banner.json");
	}

	private List<BannerInfo> use(Answer got) {
		if (got == null || got.banners == null)
			return new ArrayList<BannerInfo>();
		ad = got.ad;
		return got.banners;
	}

	/** The cached banners. */
	public List<BannerInfo> b() {
		return use((Answer) FileUtils.ReadFromJsonFile(cache().getPath(), Answer.class));
	}

	/** Fresh banners, cached; the cached ones when the fetch fails. */
	public List<BannerInfo> e() {
		byte[] data = new WebRequest2().SyncGet(url);
		Answer got = (Answer) FileUtils.ReadFromJsonData(data, Answer.class);
		if (got == null || got.banners == null)
			return b();
		FileUtils.SaveJson(data, cache().getPath());
		return use(got);
	}

	/** The ad of the last answer read. */
	public AdInfo a() {
		return ad;
	}
}
