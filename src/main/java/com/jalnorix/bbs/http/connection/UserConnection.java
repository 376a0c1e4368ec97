/*
 * Builds the login, social-login and user-info URLs and runs them through AsyncGet. socialLogin
 * wraps the caller's callback so the access key can be stored before the caller sees the reply.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.SharedPreferencesUtils;

public class UserConnection extends BaseConnector {

	public UserConnection(Context ctx) {
		super(ctx);
	}

	public void login(String username, String password, ConnectionCallback callback) {
		// Parsed as UserInfoResponse, the same type that socialLogin inspects.
		AsyncGet(formatApiUrl("/Login?username=%s&password=%s", username, password), UserInfoResponse.class, callback);
	}

	/**
	 * Logs in the forum user of a social sign-in, made on its first visit. With isSave a
	 * successful login's access key is saved as the password login saves it.
	 */
	public void socialLogin(OpenLogin openLogin, final boolean isSave, final ConnectionCallback callback) {
		String url = formatApiUrl("/OpenLogin?channel=%s&channelid=%s&token=%s&expiretime=%s", openLogin.Channel,
				openLogin.ChannelId, openLogin.Token1, openLogin.ExpireTime);
		// The wrapper runs on the main thread. It calls callback without a null check, so callback
		// must not be null.
		AsyncGet(url, UserInfoResponse.class, new ConnectionCallback() {
			public void result(Object means) {
				UserInfoResponse response = (UserInfoResponse) means;
				// Any code up to 11 counts as success. The key is stored under the config name
				// "AccessKey" before the caller's callback runs.
				if (isSave && response != null && response.ResultCode <= 11)
					SharedPreferencesUtils.getInstance(context).setConfig("AccessKey", response.AccessKey);
				callback.result(means);
			}
		});
	}

	/** The logged-in user's info, or null. */
	public void getUserinfo(ConnectionCallback callback) {
		// Parsed straight into UserInfo, with no result-code wrapper.
		AsyncGet(formatApiUrl("/UserInfo?accesskey=%s", AppConstants.AccessKey), UserInfo.class, callback);
	}
}
