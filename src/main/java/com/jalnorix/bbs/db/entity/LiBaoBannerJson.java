/*
 * Parsed banner list whose List starts empty rather than null.
 */
package com.jalnorix.bbs.db.entity;

import java.util.ArrayList;
import java.util.List;

public class LiBaoBannerJson {
	public List<LibaoBannerInfo> List = new ArrayList<LibaoBannerInfo>();
}
