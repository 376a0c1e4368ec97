/*
 * Handles the server's reply to a login request, reading ForumLoginActivity's isJump flag,
 * auto-login checkbox and context. On ResultCode 0 it stores the nickname, and stores the access
 * key only when the auto-login box is checked. It then sets the global login state and notifies
 * AppConstants.myObservable with code 0. With isJump it opens the user centre and broadcasts a
 * login-success action; without it, it fetches user info in the background; either way it finishes
 * the activity. Any other code, or a null reply, shows an error toast and leaves the activity
 * open.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.util.StringUtils;

class LoginResultCallback implements ConnectionCallback {
    final ForumLoginActivity activity;

    LoginResultCallback(ForumLoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void result(Object means) {
        UserInfoResponse response = (UserInfoResponse) means;
        // With isJump, every reply closes the loading dialog here; without it, only the failure
        // branches close it.
        if (activity.isJump) {
        	Loading.dismissLoading();
        }
        if (response != null) {
            if (response.ResultCode == 0) {
                SharedPreferencesUtils.getInstance(activity.context).setConfig("loginUserName", response.Nickname);
                if (activity.chbAuto.isChecked()) {
                    SharedPreferencesUtils.getInstance(activity.context).setConfig("AccessKey", response.AccessKey);
                }
                UiUtils.log("ForumLoginActivity", response.Nickname);
                AppConstants.AccessKey = response.AccessKey;
                AppConstants.isLogined = true;
                AppConstants.myObservable.setCode(0);
                AppConstants.myObservable.change();
                if (activity.isJump) {
                    UiUtils.toast(activity.context, "登录成功");
                    UiUtils.gotoUserinfoActivity(activity.context, CenterWebCenterActivity.URL_CENTER);
                    UiUtils.sendReceiver(activity.context, "com.jalnorix.bbs.action.LoginSuccess");
                } else {
                    // The activity finishes right after this call starts, so this callback only
                    // reports a failed fetch with a toast.
                    new UserConnection(activity.context).getUserinfo(new ConnectionCallback() {
                        @Override
                        public void result(Object em) {
                            if (em == null) {
                                UiUtils.toast(activity.context, "获取个人信息失败");
                            }
                        }
                    });
                }
                activity.finish();
            } else {
            	Loading.dismissLoading();
                // Shows the server's description when it is non-empty, otherwise a generic
                // network-failure message.
                UiUtils.toast(activity.context, StringUtils.isNotEmpty(response.ResultDescripts) ? response.ResultDescripts : "登录失败，请检查是否网络原因");
            }
        } else {
        	Loading.dismissLoading();
            UiUtils.toast(activity.context, "登录失败，请检查是否网络原因");
        }
    }
}
