/*
 * Requests one page of a forum board's topic list asynchronously and caches the raw first-page
 * response for each board id. The request parameters live in forumRequest and persist between
 * calls. getForumInfo sets all of them, while the ByType and ByPage variants change only some and
 * reuse the rest; all three then go through doGet. getCacheData reads back the page-0 cache for
 * whichever id forumRequest holds at that moment.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.util.List;

public class ForumInfoListConnector extends BaseConnector {
	
	//String id, int type, String filter, String order, int page, int pl
	//获取论坛帖子板块信息的接口
	String api =  "/TopicList/%s?type=%d&filter=%s&order=%s&page=%d&pl=%d";
	//请求信息缓存集合
	ForumInfoListResquest forumRequest = new ForumInfoListResquest();
	//缓存数据名字
	public String DATA_CACHE_NAME = "forum_infolist_page0_data";
	
	public ForumInfoListConnector(Context ctx, String id) {
		super(ctx);
		forumRequest.type = 0;
		forumRequest.filter = "";
		forumRequest.order = "create";
		forumRequest.page = 0;
		forumRequest.pl = 20;
		forumRequest.id = id;
	}
	
	/**
	 * Runs the fetch inside AsyncRequest; incident returns the parsed response, or null when the
	 * GET returns no bytes.
	 */
	private void doGet(ConnectionCallback callback){
		// Built when the request is made, so a later request changing the fields can't change it.
		final String url = formatApiUrl(api,forumRequest.id, forumRequest.type,forumRequest.filter,forumRequest.order,forumRequest.page,forumRequest.pl);
		final String id = forumRequest.id;
		final int page = forumRequest.page;
		super.AsyncRequest(new AsyncIncident() {
			
			@Override
			public Object incident() {
				ForumInfoListResponse info = null;
				WebRequest2 web = new WebRequest2();
				byte[] json = web.SyncGet(url);
				if(json == null)
				{
				}
				else
				{
					info = (ForumInfoListResponse)FileUtils.ReadFromJsonData(json, ForumInfoListResponse.class);
					UiUtils.log("网络访问","帖子板块列表---请求结果："+new String(json));
					// Only page 0 is cached, under DATA_CACHE_NAME plus the board id (e.g.
					// forum_infolist_page0_data5), so later pages never overwrite it.
					if(page == 0){
						FileUtils.saveDataToFile(context, DATA_CACHE_NAME+id, new String(json));
					}
				}
				return info;
			}
		}, callback);
	}
	/**
	 * 获取论坛板块的信息列表的缓存数据
	 * 默认所获取的是 第一页数据
	 */
	public List<Article> getCacheData(){
		ForumInfoListResponse info = (ForumInfoListResponse)FileUtils.getCacheData(context, DATA_CACHE_NAME+forumRequest.id,ForumInfoListResponse.class);
		if(info != null){
			return info.List;
		}
		return null;
	}
	
	/**
	 * 获取论坛帖子板块信息(异步请求数据)
	 */
	public void getForumInfo(String id, int type, String filter, String order, int page, int pl,ConnectionCallback callback){		
		forumRequest.id = id;//fid
		forumRequest.type = type;
		forumRequest.filter = filter;
		forumRequest.order = order;
		forumRequest.page = page;
		forumRequest.pl = pl;
		doGet(callback);
	}
	
	/**
	 * Page, filter, order and pl keep their last values, so after getForumInfoByPage(3) a type
	 * change still asks for page 3.
	 */
	public void getForumInfoByType(String id, int type, ConnectionCallback callback){
		forumRequest.id = id;//fid
		forumRequest.type = type;
		doGet(callback);
	}
	
	public void getForumInfoByPage(int page,ConnectionCallback callback)
	{
		forumRequest.page = page;
		doGet(callback);
	}
}
