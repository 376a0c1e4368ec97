package com.liux.app.d;

/**
 * Stand-in for the app framework's configuration base (outside code that can't be had, written
 * from its callers): the APP_ fields that Config fills.
 */
public class c {
	public static String APP_ID, APP_NAME, APP_USER_AGENT, APP_SHARE_PATH;
	public static String APP_BroadCast_ChannelViewRefresh, APP_BroadCast_CommentViewRefresh;
}
