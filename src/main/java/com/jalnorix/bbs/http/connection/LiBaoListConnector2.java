/*
 * Builds the gift-list URL for a type and page, e.g. type 1 and page 2 give
 * .../ActivityList?platform=2&type=1&page=2&pl=25, and fetches it through BaseConnector.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.LiBaoListJson;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;

public class LiBaoListConnector2 extends BaseConnector{
	
	private final String API_Libao_List = AppConstants.ACCESS_LINK_LB+"/ActivityList?platform=2&type=%d&page=%d&pl="+25;
	private final String libaoCacheName = "LibaoCacheData";
	
	public LiBaoListConnector2(Context ctx) {
		super(ctx);
	}
	
	public LiBaoListJson getLibaoList(int type, int page, ConnectionCallback callback){		
		String url = formatApiUrl(API_Libao_List, type, page);
		// Only page 0 is fetched with the cache name, and the call returns whatever that cache
		// holds at call time; other pages skip the cache and this returns null.
		if(page == 0){
			//第一页请求,区分缓存
			super.AsyncGet(url, libaoCacheName, LiBaoListJson.class, callback);
			return getLibaoListCacheData();
		}else{
			super.AsyncGet(url,LiBaoListJson.class, callback);//请求礼包列表信息
		}
		return null;
	}
	
	public LiBaoListJson getLibaoListCacheData(){
		return (LiBaoListJson)FileUtils.getCacheData(context, libaoCacheName, LiBaoListJson.class);
	}
}
