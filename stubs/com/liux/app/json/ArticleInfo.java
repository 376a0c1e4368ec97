package com.liux.app.json;

/** Stand-in for the app framework's article entity (outside code that can't be had, written from its callers). */
public class ArticleInfo {
	public int id, type;
	public String title, posttime, url, youkuid;
}
