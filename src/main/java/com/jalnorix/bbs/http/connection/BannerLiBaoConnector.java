/*
 * Keeps one list of banner entries, filled either from a JSON cache file in the app's files
 * directory or from a blocking GET of the given URL. ReadCache and SyncRefresh both replace the
 * list's contents in place and return that same list object, so callers holding it see later
 * changes. A failed read or request leaves the list as it was. A successful refresh writes the raw
 * response over the cache file that the next ReadCache loads.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.LiBaoBannerJson;
import com.jalnorix.bbs.db.entity.LibaoBannerInfo;
import com.jalnorix.lib.http.WebRequest;
import com.jalnorix.lib.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerLiBaoConnector {
	
	private LiBaoBannerJson json;
	
	private String url;
	private String cachefile = "banner_libao.xml";
	private String cachefilePath = "";
	
	private List<LibaoBannerInfo> bannerinfos = new ArrayList<LibaoBannerInfo>();
	
	public BannerLiBaoConnector(Context context, String api_url)
	{
		url = api_url;
		cachefilePath = String.format("%s/%s", context.getFilesDir().getAbsolutePath(), cachefile);
	}
	
	/**
	 * Adds one blank entry, so the list is not empty before any data arrives.
	 */
	public void InitEmptyData()
	{
		LibaoBannerInfo info = new LibaoBannerInfo();
		bannerinfos.add(info);
	}
	
	/**
	 * 读取缓存
	 */
	public List<LibaoBannerInfo> ReadCache()
	{
		if("" == cachefilePath)
			return bannerinfos;
		json = (LiBaoBannerJson)FileUtils.ReadFromJsonFile(cachefilePath, LiBaoBannerJson.class);
		
		if(null == json)
			return bannerinfos;
		
		bannerinfos.clear();
		bannerinfos.addAll(json.List);
		return bannerinfos;		
	}
	
	/**
	 * 同步刷新
	 */
	public List<LibaoBannerInfo> SyncRefresh()
	{
		try {
			WebRequest request = new WebRequest(url);
			byte[] data = request.SyncGet();
			
			json = (LiBaoBannerJson)FileUtils.ReadFromJsonData(data, LiBaoBannerJson.class);
			
			if(null == json)
				return bannerinfos;
			
			bannerinfos.clear();
			bannerinfos.addAll(json.List);
			
			FileUtils.SaveJson(data, cachefilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bannerinfos;
	}
	
	public LiBaoBannerJson getBannerJson()
	{
		return json;
	}
}
