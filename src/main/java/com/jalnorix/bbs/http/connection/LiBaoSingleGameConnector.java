/*
 * Fetches one game's gift list page by page through BaseConnector, caching the first page under a
 * name built from the game id.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.LiBaoListJson;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;

public class LiBaoSingleGameConnector extends BaseConnector {
	
	private final String API_Libao_Game = AppConstants.ACCESS_LINK_LB+"/Game/%d?platform=2&page=%d&pl=25";
	
	private String libaoCacheName = "LibaoCacheData_%d";

	public LiBaoSingleGameConnector(Context ctx, int gameId) {
		super(ctx);
		// With gameId 7 the name becomes LibaoCacheData_7; it is fixed here, so a later
		// getGameLiBaoResult call with another gameId still caches and reads under 7.
		libaoCacheName = String.format(libaoCacheName, gameId);
	}
	
	public LiBaoListJson getGameLiBaoResult(int gameId,int page, ConnectionCallback callback){
		String url = formatApiUrl(API_Libao_Game, gameId, page);
		if(page == 0){
			//第一页请求,区分缓存
			super.AsyncGet(url, libaoCacheName, LiBaoListJson.class, callback);
			return getGameLibaoListCacheData();
		}else{
			super.AsyncGet(url,LiBaoListJson.class, callback);//请求礼包列表信息
		}
		return null;
	}
	
	public LiBaoListJson getGameLibaoListCacheData(){
		return (LiBaoListJson)FileUtils.getCacheData(context, libaoCacheName, LiBaoListJson.class);
	}

}
