/*
 * Builds the forum and topic URLs and hands them to AsyncGet. Each result arrives on the main
 * thread as a ForumInfoResponse or a Topic, or as null.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.Topic;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoResponse;
import com.jalnorix.bbs.util.AppConstants;

public class ForumInfoConnector extends BaseConnector {

	public ForumInfoConnector(Context ctx) {
		super(ctx);
	}

	/**
	 * The forum's info, with the logged-in user's status in it.
	 */
	public void getForumInfo(String id, ConnectionCallback callback) {
		// The key is empty when logged out, so the URL then ends in "accesskey=".
		AsyncGet(formatApiUrl("/Forum/%s?accesskey=%s", id, AppConstants.AccessKey), ForumInfoResponse.class, callback);
	}

	public void getTopic(String id, ConnectionCallback callback) {
		AsyncGet(formatApiUrl("/Topic/%s", id), Topic.class, callback);
	}
}
