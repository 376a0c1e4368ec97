/*
 * Parsed gift list that the tab fragments turn into rows of names.
 */
package com.jalnorix.bbs.db.entity;

import java.util.ArrayList;
import java.util.List;

public class LiBaoListJson {
	public List<LiBaoListInfo> List = new ArrayList<LiBaoListInfo>();
}
