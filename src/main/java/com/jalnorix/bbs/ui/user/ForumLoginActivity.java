package com.jalnorix.bbs.ui.user;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.ui.BaseActivity;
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
	private ForumLoginActivity$OpenLoginReceiver openLoginReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_login);
		context = this;
		isJump = getIntent().getBooleanExtra("isJump", true);
		userConnection = new UserConnection(this);
		chbAuto = (CheckBox) findViewById(R.id.chbAuto);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Loading.showLoading(context, "登录中");
				userConnection.login(etUserName.getText().toString(), etPassword.getText().toString(),
						new LoginResultCallback(ForumLoginActivity.this));
			}
		});
		openLoginReceiver = new ForumLoginActivity$OpenLoginReceiver(this);
		registerReceiver(openLoginReceiver, new IntentFilter(ACTION_OPENLOGIN));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(openLoginReceiver);
		super.onDestroy();
	}
}
