/*
 * Robolectric tests of the channel article list against the stub server. open starts the activity
 * with a channel id and url and waits for the first load to finish. row renders one row through
 * the ListView's own adapter. setUp reloads Config before each test.
 */
package com.jalnorix.ttfc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.testing.Stub;
import com.liux.app.ArticleActivity2;
import com.liux.app.json.ArticleInfo;
import com.yingpeng.heartstoneyp.activity.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PageArticleListActivityTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Stub.start();
		Config.InitConfig();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static PageArticleListActivity open(int id, String cat) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PageArticleListActivity.class).putExtra("channel_id", id)
				.putExtra("channel_url", "http://www.gamesite.example/api/g/cat/?g=天天飞车&id=" + cat);
		PageArticleListActivity a = Robolectric.buildActivity(PageArticleListActivity.class, it).setup().get();
		// The loading view going to GONE marks the end of the first load.
		Stub.await(() -> a.loadview.getVisibility() == View.GONE);
		return a;
	}

	static void awaitToast(String text) {
		Stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static View row(PageArticleListActivity a, int pos) {
		// This uses the ListView's adapter, so positions include one leading row: list position 1
		// is adapter item 0, and the last position is the footer.
		return a.listView.getAdapter().getView(pos, null, a.listView);
	}

	@Test
	public void listLoadsThenRefreshCountsNewArticles() {
		// The third server article's date is changed before loading, so row 2 must show
		// 2014-06-18.
		server.arr("articles").get(2).getAsJsonObject().addProperty("posttime", "2014-06-18");
		PageArticleListActivity a = open(1, "攻略资讯");
		// Ten is one full page, the page size c asks for.
		assertEquals(10, a.adapter.getCount());
		View first = row(a, 1);
		assertEquals("飞车入门：操作要点", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("2014-06-19", ((TextView) first.findViewById(R.id.date)).getText().toString());
		assertEquals("2014-06-18", ((TextView) row(a, 2).findViewById(R.id.date)).getText().toString());

		// c.j counts the ids the list did not already hold: the first refresh finds one new
		// article, now at item 0, and the second finds none.
		a.onRefresh();
		awaitToast("更新了1篇文章");
		assertEquals("新赛季开跑：氮气改动解读", ((ArticleInfo) a.adapter.getItem(0)).title);
		a.onRefresh();
		awaitToast("暂无更新");
		// With the server stopped the fetch fails, so the refresh-failed tip is shown.
		server.stop();
		a.onRefresh();
		awaitToast(a.getString(R.string.tip_refreshfail));
	}

	@Test
	public void loadMoreFailsOfflineThenAppendsThenSaysNoMore() {
		PageArticleListActivity a = open(1, "攻略资讯");
		server.stop();
		a.onLoadMore();
		awaitToast(a.getString(R.string.tip_loadmorefail));
		// The field gets the new server, so tearDown stops this one.
		server = Stub.start();
		a.onLoadMore();
		// 13 is the first page of 10 plus a second page of 3. Since 3 is under the page size of
		// 10, more becomes false and the next load-more shows the "没有更多了" footer.
		Stub.await(() -> a.adapter.getCount() == 13);
		a.onLoadMore();
		Stub.await(() -> "没有更多了".equals(((TextView) row(a, a.listView.getAdapter().getCount() - 1)).getText().toString()));
	}

	@Test
	public void rowsOpenTheirArticleOrThePlayer() {
		PageArticleListActivity a = open(1, "攻略资讯");
		// List position 1 opens adapter item 0, which sets selectPosition to 0, and passes the
		// article's url to ArticleActivity2.
		a.listView.performItemClick(row(a, 1), 1, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleActivity2.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/113.html", it.getStringExtra("url"));
		assertEquals(0, a.adapter.selectPosition);

		// In the video channel a row opens PlayerActivity instead, with the episode as JSON.
		PageArticleListActivity v = open(2, "玩家视频");
		v.listView.performItemClick(row(v, 2), 2, 2);
		it = shadowOf(v).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("videoEpisode").contains("\"source_id\":\"XNzY1MDAy\""));
	}

	@Test
	public void broadcastSelectsRowAndRightFlingCloses() {
		PageArticleListActivity a = open(3, "天天飞车刷分");
		// The ChannelViewRefresh broadcast selects the row given in position; idling the looper
		// delivers it.
		a.sendBroadcast(new Intent(Config.APP_BroadCast_ChannelViewRefresh).putExtra("position", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.adapter.selectPosition);

		long t = SystemClock.uptimeMillis();
		// A drag to the right from x 50 to 350 over 40 ms at a fixed y counts as a right fling,
		// which closes the screen.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 350, 300, 0));
		assertTrue(a.isFinishing());
	}
}
