/*
 * Parsed topic body that the topic screen shows as a title and content.
 */
package com.jalnorix.bbs.db.entity;

public class Topic {
	public String Title;
	public String Content;
}
