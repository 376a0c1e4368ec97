/*
 * Plain bag of list query fields; each starts at its Java default.
 */
package com.jalnorix.bbs.http.connection;

/**
 * 帖子列表请求参数
 */
public class ForumInfoListResquest {
	public String id;
	public int type;
	public String filter;
	public String order;
	public int page;
	public int pl;
}
