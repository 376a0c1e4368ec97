/*
 * Parsed gift entry; the tab fragments show only its Name.
 */
package com.jalnorix.bbs.db.entity;

public class LiBaoListInfo {
	public int Id;
	public String Name;
	public int Type;
}
