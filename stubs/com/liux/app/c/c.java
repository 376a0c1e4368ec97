/*
 * Pages a channel ten articles at a time: d() uses cached page 0 or calls j(); j() reloads page 0,
 * counting unseen ids into d_3; i() appends the next page; k() holds while the last page was full.
 */
package com.liux.app.c;

import android.content.Context;

import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;
import com.liux.app.json.ArticleInfo;
import com.liux.app.json.ChannelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app framework's channel connector (outside code that can't be had, written
 * from its callers): a channel's articles from its url, PAGE to a page, newest first, with page
 * 0 cached in the files folder.
 */
public class c {
	static final int PAGE = 10;
	static final long CHECK_AFTER = 10 * 60 * 1000;

	private final Context context;
	private final ChannelInfo channel;
	private volatile List<ArticleInfo> list = new ArrayList<ArticleInfo>();
	private int page;
	private boolean more;
	private long checked;
	/** How many articles the last refresh brought that the list did not hold. */
	public int d_3;

	public c(Context context, ChannelInfo channel) {
		this.context = context;
		this.channel = channel;
	}

	private File cache() {
		return new File(context.getFilesDir(), "channel_" + channel.id + ".json");
	}

	private byte[] fetch(int p) {
		return new WebRequest2().SyncGet(channel.url + "&pl=" + PAGE + "&page=" + p);
	}

	private static ArticleInfo[] parse(byte[] data) {
		return (ArticleInfo[]) FileUtils.ReadFromJsonData(data, ArticleInfo[].class);
	}

	/** The first load: the cached page, or the network's when nothing is cached. */
	public void d() {
		ArticleInfo[] cached = (ArticleInfo[]) FileUtils.ReadFromJsonFile(cache().getPath(), ArticleInfo[].class);
		if (cached == null) {
			j();
			return;
		}
		list = new ArrayList<ArticleInfo>(Arrays.asList(cached));
		more = cached.length == PAGE;
		checked = cache().lastModified();
	}

	/** Whether the cached list is old enough to check for updates. */
	public boolean g() {
		return System.currentTimeMillis() - checked > CHECK_AFTER;
	}

	/** Reloads page 0; false when the fetch fails. */
	public boolean j() {
		byte[] data = fetch(0);
		ArticleInfo[] got = parse(data);
		if (got == null)
			return false;
		Set<Integer> held = new HashSet<Integer>();
		for (ArticleInfo a : list)
			held.add(a.id);
		int fresh = 0;
		for (ArticleInfo a : got)
			if (!held.contains(a.id))
				fresh++;
		d_3 = fresh;
		list = new ArrayList<ArticleInfo>(Arrays.asList(got));
		page = 0;
		more = got.length == PAGE;
		FileUtils.SaveJson(data, cache().getPath());
		checked = System.currentTimeMillis();
		return true;
	}

	public boolean k() {
		return more;
	}

	/** Appends the next page; false when the fetch fails. */
	public boolean i() {
		ArticleInfo[] got = parse(fetch(page + 1));
		if (got == null)
			return false;
		List<ArticleInfo> next = new ArrayList<ArticleInfo>(list);
		next.addAll(Arrays.asList(got));
		list = next;
		page++;
		more = got.length == PAGE;
		return true;
	}

	public int b() {
		return list.size();
	}

	public ArticleInfo a(int i) {
		return list.get(i);
	}

	public ChannelInfo a() {
		return channel;
	}
}
