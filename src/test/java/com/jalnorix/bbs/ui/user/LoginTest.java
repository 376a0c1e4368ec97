/*
 * Robolectric tests that drive the forum login screen and the user-centre web screen against a
 * local stub server that the JVM uses as its proxy. setUp starts the server and adds an observer
 * to AppConstants.myObservable that counts notifications into notified. tearDown stops the server,
 * drops the observers and clears the static login state, so each test begins logged out. The tests
 * use Stub.await to run the main looper until the background requests have finished.
 */
package com.jalnorix.bbs.ui.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;
import com.jalnorix.testing.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	StubServer server;
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * A one-element array, so the observer lambda can increment the count through a captured,
	 * effectively final reference.
	 */
	int[] notified = new int[1];

	@Before
	public void setUp() {
		server = Stub.start();
		// Counts every notification; the tests expect exactly one per successful login.
		AppConstants.myObservable.addObserver((o, arg) -> notified[0]++);
	}

	@After
	public void tearDown() {
		server.stop();
		AppConstants.myObservable.deleteObservers();
		// AppConstants holds static state, so it is reset here and the next test does not start
		// logged in or with a key.
		AppConstants.isLogined = false;
		AppConstants.AccessKey = "";
	}

	ForumLoginActivity login() {
		// setup() runs the activity through create, start and resume, so its views exist before
		// the test types into them.
		return Robolectric.buildActivity(ForumLoginActivity.class).setup().get();
	}

	@Test
	public void passwordLoginChecksThePasswordAndOpensTheUserCentre() {
		ForumLoginActivity a = login();
		a.etUserName.setText("racer");
		a.etPassword.setText("wrong");
		a.findViewById(R.id.btn_login).performClick();
		// A wrong password must produce this exact toast and leave isLogined false.
		Stub.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppConstants.isLogined);

		a.etPassword.setText("123456");
		// The auto-login box is ticked before the stored AccessKey and loginUserName are asserted
		// below.
		a.chbAuto.setChecked(true);
		a.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen, so the test waits for isFinishing rather than
		// for a toast.
		Stub.await(a::isFinishing);
		assertTrue(AppConstants.isLogined);
		assertEquals(1, notified[0]);
		assertEquals("ak-racer", app.getSharedPreferences("config", 0).getString("AccessKey", null));
		assertEquals("飞车手", app.getSharedPreferences("config", 0).getString("loginUserName", null));
		Intent centre = shadowOf(a).getNextStartedActivity();
		// The activity it opens must carry the new access key at the end of its redirect_url.
		assertTrue(centre.getStringExtra("redirect_url").endsWith("accesskey=ak-racer"));
		assertEquals("com.jalnorix.bbs.action.LoginSuccess", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void socialSignInFindsOrMakesItsUser() {
		// Social sign-in arrives as a broadcast that carries the provider, uid, token and nickname
		// extras.
		Intent signIn = new Intent(ForumLoginActivity.ACTION_OPENLOGIN).putExtra("openlogin_type", "qq")
				.putExtra("openlogin_uid", "777").putExtra("openlogin_token", "t").putExtra("openlogin_nickname", "小明");
		// This runs twice: users is 2 after both rounds, which shows that the second sign-in
		// reused the user the first one made.
		for (int i = 0; i < 2; i++) {
			ActivityController<ForumLoginActivity> c = Robolectric.buildActivity(ForumLoginActivity.class).setup();
			app.sendBroadcast(signIn);
			Stub.await(c.get()::isFinishing);
			// Each round's activity is destroyed before the next broadcast goes out, so only one
			// activity is up to answer it.
			c.destroy();
			assertEquals("ak-qq-777", AppConstants.AccessKey);
			assertEquals(2, server.arr("users").size());
		}
		assertTrue(AppConstants.isLogined);
		// One notification per round, so two in all.
		assertEquals(2, notified[0]);
	}

	@Test
	public void userCentreLoadsItsPageAndFollowsRedirects() {
		// A key is set directly so that the user centre opens as logged in, without going through
		// the login flow.
		AppConstants.AccessKey = "ak-racer";
		UiUtils.gotoUserinfoActivity(app, CenterWebCenterActivity.URL_CENTER);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<CenterWebCenterActivity> c = Robolectric.buildActivity(CenterWebCenterActivity.class, intent).setup();
		CenterWebCenterActivity a = c.get();
		ShadowApplication.Wrapper redirect = shadowOf(app).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver instanceof CenterWebCenterActivity.WebViewRedirectReceiver).findFirst().get();
		// The redirect receiver must have been registered with RECEIVER_NOT_EXPORTED.
		assertEquals(Context.RECEIVER_NOT_EXPORTED, redirect.flags & Context.RECEIVER_NOT_EXPORTED);
		WebView web = a.findViewById(R.id.webView_luck);
		String page = shadowOf(web).getLastLoadedUrl();
		// The shadow WebView only records the url it was given, so the test fetches that page
		// itself, through the proxy, to check what it contains.
		assertTrue(new String(new WebRequest2().SyncGet(page)).contains("飞车手"));

		app.sendBroadcast(new Intent(CenterWebCenterActivity.BroadCast_RedirectUrl).putExtra("url", "http://bbs.api.example/x"));
		// Idling the looper delivers the broadcast to the receiver.
		shadowOf(a.getMainLooper()).idle();
		assertEquals("http://bbs.api.example/x", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, a.findViewById(R.id.webloadview).getVisibility());

		// -2 is WebViewClient.ERROR_HOST_LOOKUP; on any such error the screen must show the
		// bundled network-error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://bbs.api.example/x");
		assertEquals("file:///android_asset/www/html/networkErr.html", shadowOf(web).getLastLoadedUrl());

		String mp3 = "http://bbs.api.example/voice.mp3";
		// ShadowMediaPlayer only prepares sources it has been told about; this one lasts 5000 ms
		// and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.parse(mp3)), new ShadowMediaPlayer.MediaInfo(5000, 0));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mp3);
		MediaPlayer player = a.player;
		assertTrue(player.isPlaying());
		((ViewGroup) a.findViewById(R.id.header)).getChildAt(0).performClick();
		// Pausing, stopping and destroying the screen must release the player, which leaves it in
		// END.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
