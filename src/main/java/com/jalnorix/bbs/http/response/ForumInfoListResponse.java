/*
 * Parsed topic list whose List starts empty rather than null.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Article;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoListResponse {
	public List<Article> List = new ArrayList<Article>();
}
