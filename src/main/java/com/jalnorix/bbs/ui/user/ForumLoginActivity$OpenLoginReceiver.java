package com.jalnorix.bbs.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;

public class ForumLoginActivity$OpenLoginReceiver extends BroadcastReceiver {
    final ForumLoginActivity activity;

    public ForumLoginActivity$OpenLoginReceiver(ForumLoginActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
    	String channel = intent.getStringExtra("openlogin_type");
    	String openid = intent.getStringExtra("openlogin_uid");
    	String token = intent.getStringExtra("openlogin_token");
    	String expiretime = intent.getStringExtra("openlogin_expiretime");
    	String nickname = intent.getStringExtra("openlogin_nickname");
    	int gender = intent.getIntExtra("openlogin_gender", 1);
    	String avatar = intent.getStringExtra("openlogin_avatar");
    	
        OpenLogin openLogin = new OpenLogin();
        openLogin.Channel = channel;
        openLogin.ChannelId = openid;
        openLogin.Token1 = token;
        openLogin.ExpireTime = expiretime;
        
        UserInfo userInfo = new UserInfo();
        userInfo.Profile.Nickname = nickname;
        userInfo.Profile.Gender = gender;
        userInfo.Profile.Avatar = avatar;
        
        boolean isSave = this.activity.chbAuto.isChecked();
        if (this.activity.action == 0) {
            Loading.showLoading(context, "登录中");
            UserConnection uconn = this.activity.userConnection;
            OpenLogin openlogin = openLogin;
            boolean reg = isSave;
            final Context context2 = context;
            ConnectionCallback callback=new ConnectionCallback(){
                public void result(Object means) {
                    UserInfoResponse response = (UserInfoResponse) means;
                    if(response!=null){
                        if(response.ResultCode<=11){
                            AppConstants.isLogined=true;
                            AppConstants.AccessKey=response.AccessKey;
                            AppConstants.myObservable.setCode(0);
                            AppConstants.myObservable.change();
                            UiUtils.toast(context2, "登录成功");
                            UiUtils.gotoUserinfoActivity(context2, 0);
                            UiUtils.sendReceiver(context2, "com.jalnorix.bbs.action.LoginSuccess");
                            Loading.dismissLoading();
                        	
                            ForumLoginActivity$OpenLoginReceiver.this.activity.finish();
                        } else {
                            Loading.dismissLoading();
                            UiUtils.toast(context2, response.ResultDescripts != null ? response.ResultDescripts : "登录失败，请检查是否网络原因");
                        }
                    }else{
                        Loading.dismissLoading();
                        UiUtils.toast(context2, "登录失败，请检查是否网络原因");
                    }
                }
            };
            uconn.socialLogin(openlogin, reg, callback);
        }
    }
}
