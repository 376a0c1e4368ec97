/*
 * Robolectric tests of the forum topic list screen against a stub server. They cover entering from
 * the home flow, paging, switching tabs and opening a topic; the timed rotation of pinned titles
 * and its pause; and the login gate on check-in and publish. open builds the activity and waits
 * until its list fragment has a response and has loaded its first page.
 */
package com.jalnorix.bbs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.ui.user.ForumLoginActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.testing.Stub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForumListTest {
	StubServer server = Stub.start();
	Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		server.stop();
		// Login state lives in static fields, so it is reset to keep each test independent of the
		// others.
		AppConstants.isLogined = false;
		AppConstants.AccessKey = "";
	}

	ForumListFragment open(Intent intent) {
		ForumInfoActivity a = Robolectric.buildActivity(ForumInfoActivity.class, intent).setup().get();
		ForumListFragment f = (ForumListFragment) a.getSupportFragmentManager().getFragments().get(0);
		// The fragment loads asynchronously, and page reaching 1 marks the first page as loaded.
		Stub.await(() -> f.response != null && f.page == 1);
		return f;
	}

	String text(ViewGroup group, int i) {
		return ((TextView) group.getChildAt(i)).getText().toString();
	}

	@Test
	public void homeEntryShowsTheForumPagesTabsAndOpensTopics() {
		// Adds twenty topics, ids 10 to 29, to forum 1446 on the stub before the screen loads.
		for (int i = 10; i < 30; i++) {
			JsonObject t = new JsonObject();
			t.addProperty("Id", "" + i);
			t.addProperty("Forum", "1446");
			t.addProperty("Type", 1);
			server.arr("topics").add(t);
		}
		UiUtils.gotoForumListActivity(app, "5821", "微信游戏合集", "1446", "天天飞车");
		ForumListFragment f = open(shadowOf(app).getNextStartedActivity());
		assertEquals("天天飞车", text(f.myHeaderLayout, 1));
		assertEquals("27", f.tv_count.getText());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.hScrollView)).getChildAt(0);
		// This third tab is the one clicked later, which narrows the list to three topics.
		assertEquals("晒图", text(tabs, 2));
		// The first page is expected to hold 18 regular topics, with the two rotating ones kept in
		// their own list and none of the regular ones marked as rotating.
		assertEquals(18, f.forumAdapter.getCount());
		assertEquals("2", f.listArticle.get(0).Id);
		assertEquals(2, f.listRotArticle.size());
		for (Article a : f.listArticle)
			assertFalse(a.IsRotate);

		// Calls the pull-up handler directly to load the next page, which should grow the list to
		// 25.
		f.new MyRefresh().onPullUpToRefresh(f.listView);
		Stub.await(() -> f.forumAdapter.getCount() == 25);

		tabs.getChildAt(2).performClick();
		Stub.await(() -> f.forumAdapter.getCount() == 3);
		// Item positions count header views, so clicking at the header count opens the first
		// topic.
		int headers = f.listView.getRefreshableView().getHeaderViewsCount();
		f.listView.getRefreshableView().performItemClick(null, headers, 0);
		ForumInfoActivity2 topic = Robolectric.buildActivity(ForumInfoActivity2.class,
				shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
		TextView title = topic.findViewById(R.id.tv_title);
		// The topic screen fills its title only after its own fetch completes.
		Stub.await(() -> title.getText().length() > 0);
		assertEquals("我的最高分截图", title.getText());
		assertEquals("今天跑了三百万分！", ((TextView) topic.findViewById(R.id.tv_content)).getText());
	}

	@Test
	public void rotatingTitlesTickOnceEveryTwoSecondsAndStopWhilePaused() {
		ActivityController<ForumInfoActivity> c = Robolectric.buildActivity(ForumInfoActivity.class,
				new Intent().putExtra("id", "1446")).setup();
		ForumListFragment f = (ForumListFragment) c.get().getSupportFragmentManager().getFragments().get(0);
		Stub.await(() -> f.response != null && f.page == 1);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.hScrollView)).getChildAt(0);
		tabs.getChildAt(0).performClick();
		Stub.await(() -> f.page == 1);
		// Two titles: each tick moves index between 1 and 2, so two ticks at once leave it as it was.
		int shown = f.index;
		tick();
		assertNotEquals(shown, f.index);
		// While the screen is paused the rotation timer must not fire, so index stays the same
		// through a full period.
		c.pause();
		shown = f.index;
		tick();
		assertEquals(shown, f.index);
		c.resume();
		tick();
		assertNotEquals(shown, f.index);
	}

	void tick() {
		// Advances the main looper's clock by one rotation period, running whatever becomes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	@Test
	public void clockAndPublishNeedTheLogin() {
		ForumListFragment f = open(new Intent().putExtra("id", "1446"));
		f.getView().findViewById(R.id.btn_foruminfo_publish).performClick();
		// Without a login, publish opens the login screen instead of the editor.
		assertEquals(ForumLoginActivity.class.getName(),
				shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

		AppConstants.isLogined = true;
		AppConstants.AccessKey = "ak-racer";
		// Broadcasting login success makes the fragment fetch again, which brings back the user's
		// status.
		UiUtils.sendReceiver(app, "com.jalnorix.bbs.action.LoginSuccess");
		Stub.await(() -> f.response.UserStatus != null);
		f.getView().findViewById(R.id.btn_clock).performClick();
		// The first check-in tap records one check-in on the stub's first user.
		Stub.await(() -> server.arr("users").get(0).getAsJsonObject().getAsJsonArray("CheckedIn").size() == 1);
		f.getView().findViewById(R.id.btn_clock).performClick();
		// A second tap is expected to be refused with a toast instead of checking in twice.
		Stub.await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
		f.getView().findViewById(R.id.btn_foruminfo_publish).performClick();
		// Once logged in, publish opens the editor with the forum's id as currentId.
		assertEquals("1446", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("currentId"));
	}
}
