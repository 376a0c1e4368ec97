/*
 * Two login paths meet here. The button sends the user name and password through
 * UserConnection.login. A broadcast receiver, registered for the life of the screen, turns
 * ACTION_OPENLOGIN extras into a socialLogin call. A successful social login updates the global
 * login state in AppConstants and notifies observers. It then opens the user centre, broadcasts
 * LoginSuccess and finishes this screen.
 */
package com.jalnorix.bbs.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;

/**
 * Forum login by user name and password, or by the social sign-in that sends ACTION_OPENLOGIN.
 */
public class ForumLoginActivity extends BaseActivity {
	public static final String ACTION_OPENLOGIN = "com.jalnorix.bbs.action.OpenLogin";
	Context context;
	/** 0: login */
	int action = 0;
	/** After login: open the user centre and broadcast it, or else just fetch the user's info. */
	boolean isJump;
	UserConnection userConnection;
	CheckBox chbAuto;
	EditText etUserName, etPassword;
	private OpenLoginReceiver openLoginReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_login);
		context = this;
		// Defaults to true when the extra is absent.
		isJump = getIntent().getBooleanExtra("isJump", true);
		userConnection = new UserConnection(this);
		chbAuto = (CheckBox) findViewById(R.id.chbAuto);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Loading.showLoading(context, "登录中");
				// The result is handled by LoginResultCallback, which is given this activity.
				userConnection.login(etUserName.getText().toString(), etPassword.getText().toString(),
						new LoginResultCallback(ForumLoginActivity.this));
			}
		});
		openLoginReceiver = new OpenLoginReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver is dropped along with the
		// screen it refers to.
		registerReceiver(openLoginReceiver, new IntentFilter(ACTION_OPENLOGIN));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(openLoginReceiver);
		super.onDestroy();
	}

	/** Logs in the user of a social sign-in that sends ACTION_OPENLOGIN. */
	public static class OpenLoginReceiver extends BroadcastReceiver {
		final ForumLoginActivity activity;

		public OpenLoginReceiver(ForumLoginActivity activity) {
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent) {
			String channel = intent.getStringExtra("openlogin_type");
			String openid = intent.getStringExtra("openlogin_uid");
			String token = intent.getStringExtra("openlogin_token");
			String expiretime = intent.getStringExtra("openlogin_expiretime");
			String nickname = intent.getStringExtra("openlogin_nickname");
			// Gender defaults to 1 when the extra is absent.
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

			// The auto-login box decides whether socialLogin stores the access key.
			boolean isSave = this.activity.chbAuto.isChecked();
			// Only action 0 acts; any other value ignores the broadcast.
			if (this.activity.action == 0) {
				Loading.showLoading(context, "登录中");
				ConnectionCallback callback=new ConnectionCallback(){
					public void result(Object means) {
						UserInfoResponse response = (UserInfoResponse) means;
						if(response!=null){
							// Up to 11 counts as success, the same bound socialLogin uses when
							// saving the key.
							if(response.ResultCode<=11){
								AppConstants.isLogined=true;
								// The key must be set before gotoUserinfoActivity, which formats
								// it into the user-centre URL.
								AppConstants.AccessKey=response.AccessKey;
								// setCode must come before change, which sends the current code to
								// observers.
								AppConstants.myObservable.setCode(0);
								AppConstants.myObservable.change();
								UiUtils.toast(context, "登录成功");
								UiUtils.gotoUserinfoActivity(context, CenterWebCenterActivity.URL_CENTER);
								UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.LoginSuccess");
								Loading.dismissLoading();

								// Finishing triggers onDestroy, which unregisters this receiver.
								OpenLoginReceiver.this.activity.finish();
							} else {
								Loading.dismissLoading();
								// Shows the server's description, or a network hint when it has
								// none.
								UiUtils.toast(context, response.ResultDescripts != null ? response.ResultDescripts : "登录失败，请检查是否网络原因");
							}
						}else{
							// A null reply means the request or its parse failed.
							Loading.dismissLoading();
							UiUtils.toast(context, "登录失败，请检查是否网络原因");
						}
					}
				};
				this.activity.userConnection.socialLogin(openLogin, isSave, callback);
			}
		}
	}
}
