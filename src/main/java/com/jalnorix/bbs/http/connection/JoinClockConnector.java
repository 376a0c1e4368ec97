/*
 * Sends the join or clock-in request as a GET and parses the reply as HttpResponse, delivered on
 * the main thread or as null.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.HttpResponse;
import com.jalnorix.bbs.util.AppConstants;

public class JoinClockConnector extends BaseConnector {

	public JoinClockConnector(Context ctx) {
		super(ctx);
	}

	/**
	 * Joins the logged-in user to the forum (type "forun") or clocks in there ("clock"); ResultCode
	 * "203" is success.
	 */
	public void signInOrClock(String forumId, String type, ConnectionCallback callback) {
		// ResultCode is a string, so callers compare it with "203".
		AsyncGet(formatApiUrl("/Clock/%s?type=%s&accesskey=%s", forumId, type, AppConstants.AccessKey), HttpResponse.class, callback);
	}
}
