/*
 * Holds the portal endpoints for this game. InitConfig fills the inherited static settings with
 * values built from APP_ID, so it must run before those fields are read.
 */
package com.jalnorix.ttfc.app;

import com.liux.app.ArticleActivity2;
import com.liux.app.bu;
import com.liux.app.d.c;
import com.liux.app.d.d;

import java.io.File;

public class Config extends c {
	public static final String APP_NAME1 = "天天飞车";
	public static final String API_Banner = "http://www.portal.example/api/g/index/?g=" + APP_NAME1;
	public static final String API_01 = "http://www.portal.example/api/g/cat/?g=" + APP_NAME1 + "&id=攻略资讯";
	public static final String API_02 = "http://www.portal.example/api/g/cat/?g=" + APP_NAME1 + "&id=玩家视频&list=video";
	public static final String API_03 = "http://www.portal.example/api/g/cat/?g=" + APP_NAME1 + "&id=天天飞车刷分";	
	public static final String API_Search = "http://www.portal.example/api/ttfc/search/?q=";
	
	public static void InitConfig() {
		APP_ID = "ttfc";
		// With APP_ID "ttfc" these become "portal_helpers/ttfc", "ttfc.portal.example" and
		// "portal_helpers/ttfc/share", and the broadcasts become
		// "com.jalnorix.ttfc.app.action.ChannelView_Refresh" and its CommentView_Refresh twin.
		APP_NAME = "portal_helpers/" +APP_ID; 		//软件名称
		APP_USER_AGENT = APP_ID + ".portal.example";
		APP_SHARE_PATH = APP_NAME + "/share"; 		//分享时临时文件存储目录
		d.c_3 = d.b + File.separator + APP_NAME; 		//数据缓存目录
		bu.ArticleClass = ArticleActivity2.class;

		APP_BroadCast_ChannelViewRefresh = "com.jalnorix." + APP_ID + ".app.action.ChannelView_Refresh";
		APP_BroadCast_CommentViewRefresh = "com.jalnorix." + APP_ID + ".app.action.CommentView_Refresh";
	}
}
