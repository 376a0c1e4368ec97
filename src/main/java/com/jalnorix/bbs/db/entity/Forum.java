/*
 * Parsed sub-forum entry of ForumInfoResponse, holding only an id and a name.
 */
package com.jalnorix.bbs.db.entity;

public class Forum {
	public String Id;
	public String Name;
}
