/*
 * Pages through a gift-package list with blocking GETs and keeps every loaded entry in mList. The
 * constructor loads the first page saved in a per-id JSON file under the files directory.
 * SyncRefresh reloads page one, overwrites that file and counts entries not seen before, while
 * SyncNextPage appends the following page. pageno tracks how many extra pages have been appended.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.LiBaoListInfo;
import com.jalnorix.bbs.db.entity.LiBaoListJson;
import com.jalnorix.lib.http.WebRequest;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class LiBaoListConnector {

	private LiBaoListJson Json;
	protected ArrayList<LiBaoListInfo> mList = new ArrayList<LiBaoListInfo>();
	protected int pageno = 0;

	private int url_id;
	private String url_str;
	private String cachefilePath = "";
	private String firstpagename;
	private Date lastUpdate = new Date();
	
	public int UpdateCount;
	
	public LiBaoListConnector(Context context, int api_id, String api_url)
	{		
		if( StringUtils.isEmpty(api_url))
			return;
		
				
		url_id = api_id;
		url_str = api_url;
		firstpagename = String.format("libaolist_%d.xml", url_id);
		cachefilePath = String.format("%s/%s", context.getFilesDir().getAbsolutePath(), firstpagename);
		
		ReadCache();
	}
	
	/**
	 * 读取缓存
	 */
	public boolean ReadCache()
	{
		if("" == cachefilePath)
			return false;
		Json = (LiBaoListJson)FileUtils.ReadFromJsonFile(cachefilePath, LiBaoListJson.class);
		
		if(null == Json)
			return false;
		
		mList.clear();
		mList.addAll(Json.List);
		lastUpdate = new Date();
		return true;		
	}
	
	/**
	 * 同步读取下一页
	 */
	public boolean SyncNextPage()
	{
		String url = "";
		// The page parameter is joined with ? or & depending on whether the URL already has a
		// query; page pageno+1 is requested, so right after a refresh the first call asks for
		// page=1.
		if(url_str == null || -1 == url_str.indexOf("?"))
			url = String.format("%s?page=%d", url_str, pageno+1);
		else
			url = String.format("%s&page=%d", url_str, pageno+1);
				
		try {
			WebRequest request = new WebRequest(url);
			byte[] data = request.SyncGet();
			
			if(null == data)
				return false;					
					
			
			Json = (LiBaoListJson)FileUtils.ReadFromJsonData(data, LiBaoListJson.class);
			
			if(null == Json)
				return false;
					
			mList.addAll(Json.List);
		
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// pageno advances only after a page was parsed and appended, so a failed call is retried
		// with the same number.
		pageno++;
		return  true;
	}
	

	/**
	 * 同步刷新
	 */
	public boolean SyncRefresh()
	{
		// pageno is reset before the request and stays 0 even if the request then fails.
		pageno = 0;
		
		try {
			WebRequest request = new WebRequest(url_str);
			byte[] data = request.SyncGet();
			
			if(null == data)
				return false;
			
			Json = (LiBaoListJson)FileUtils.ReadFromJsonData(data, LiBaoListJson.class);
			
			if(null == Json)
				return false;
			
			FileUtils.SaveJson(data, cachefilePath);
			
			// UpdateCount is computed against the old mList before it is replaced: with old Ids 1,
			// 2, 3 and new Ids 4, 1, 2 it ends at 1.
			UpdateCount = 0;
			for(LiBaoListInfo item: Json.List)
			{
				boolean ex = false;
				for(LiBaoListInfo temp : mList)
					if(item.Id == temp.Id)
						ex = true;
				
				if(!ex)
					UpdateCount++;
			}
								
			mList.clear();
			mList.addAll(Json.List);
			
			lastUpdate = new Date();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public int getCount()
	{
		return mList.size();
	}
	
	public LiBaoListInfo getItem(int index)
	{		
		return mList.get(index);
	}
	
}
