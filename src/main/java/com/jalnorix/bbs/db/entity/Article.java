/*
 * Parsed topic entry; MyForumListAdapter shows only its Title.
 */
package com.jalnorix.bbs.db.entity;

public class Article {
	public String Id;
	public String Title;
	public boolean IsRotate;
}
