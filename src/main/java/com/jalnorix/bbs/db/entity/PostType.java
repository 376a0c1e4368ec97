/*
 * Plain id and name pair parsed from ForumInfoResponse.PostTypes.
 */
package com.jalnorix.bbs.db.entity;

/** A forum's kind of post; Id 0 lists them all. */
public class PostType {
	public int Id;
	public String Name;
}
