/*
 * Starts an asynchronous fetch of the banner slider endpoint through BaseConnector, naming a cache
 * file for it, and hands back whatever is cached under that name at call time.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.LiBaoBannerJson;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;

public class BannerLiBaoConnector2 extends BaseConnector{
	
	
	private final String API_Libao_List = AppConstants.ACCESS_LINK_LB+"/Slider";
	private final String libaobannerCacheFile="banner_libao.xml";

	public BannerLiBaoConnector2(Context ctx)
	{
		super(ctx);
	}
	
	public LiBaoBannerJson getLibaoBanner(ConnectionCallback callback)
	{
		String url = formatApiUrl(API_Libao_List);
		super.AsyncGet(url, libaobannerCacheFile, LiBaoBannerJson.class, callback);
		// The returned value comes from the cache, not from this request; the fresh result is
		// passed only to the callback.
		return getLibaoBannerCacheData();
	}
	
	public LiBaoBannerJson getLibaoBannerCacheData()
	{
		return (LiBaoBannerJson)FileUtils.getCacheData(context, libaobannerCacheFile, LiBaoBannerJson.class);
	}
}
