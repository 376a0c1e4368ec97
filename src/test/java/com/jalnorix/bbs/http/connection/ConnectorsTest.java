/*
 * Robolectric tests that drive the gift, banner and forum-topic connectors against a stub server
 * started fresh for each test. They check paging, refresh replacing the list, caches read back by
 * new instances, and failures keeping earlier data. Async calls report through one shared callback
 * that stores the result and sets a flag, which awaitCallback waits for and then clears.
 */
package com.jalnorix.bbs.http.connection;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalnorix.bbs.db.entity.LiBaoBannerJson;
import com.jalnorix.bbs.db.entity.LiBaoListJson;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.testing.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectorsTest {
	StubServer server;
	Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * One-element arrays let the anonymous callback write results that the test reads back.
	 */
	Object[] got = new Object[1];
	boolean[] called = new boolean[1];
	ConnectionCallback cb = new ConnectionCallback() {
		public void result(Object means) {
			got[0] = means;
			called[0] = true;
		}
	};
	static final String GIFTS = AppConstants.ACCESS_LINK_LB + "/ActivityList?platform=2&type=1&pl=2";

	@Before
	public void setUp() {
		server = Stub.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void awaitCallback() {
		Stub.await(() -> called[0]);
		// Reset so the next wait blocks until a new callback arrives instead of passing on the old
		// flag.
		called[0] = false;
	}

	@Test
	public void giftListRefreshesPagesAndCaches() {
		LiBaoListConnector con = new LiBaoListConnector(ctx, 1, GIFTS);
		assertTrue(con.SyncRefresh());
		// The first page of the gift list is expected to hold two items, reported through
		// UpdateCount.
		assertEquals(2, con.UpdateCount);
		assertEquals(101, con.getItem(0).Id);
		assertTrue(con.SyncNextPage());
		assertEquals(4, con.getCount());
		assertEquals(107, con.getItem(3).Id);

		JsonObject fresh = new JsonObject();
		fresh.addProperty("Id", 200);
		fresh.addProperty("Type", 1);
		// After the stub's first gift is replaced, a refresh must report one update and drop the
		// paged-in items, leaving two.
		server.arr("libao").set(0, fresh);
		assertTrue(con.SyncRefresh());
		assertEquals(1, con.UpdateCount);
		assertEquals(2, con.getCount());

		// A new connector on the same URL is expected to start from the cache written by the last
		// refresh.
		LiBaoListConnector cached = new LiBaoListConnector(ctx, 1, GIFTS);
		assertEquals(200, cached.getItem(0).Id);
	}

	@Test
	public void bannerRefreshesAndReadsCache() {
		assertEquals(3, new BannerLiBaoConnector(ctx, AppConstants.ACCESS_LINK_LB + "/Slider").SyncRefresh().size());
		assertEquals("新春礼包", new BannerLiBaoConnector(ctx, "").ReadCache().get(0).Title);
	}

	@Test
	public void asyncConnectorsReturnCacheAndCallBackFresh() {
		BannerLiBaoConnector2 banner = new BannerLiBaoConnector2(ctx);
		// With no cache the first call returns null, and the fresh result arrives later through
		// the callback.
		assertNull(banner.getLibaoBanner(cb));
		awaitCallback();
		assertEquals(3, ((LiBaoBannerJson) got[0]).List.size());
		// The second call returns the cached copy at once but still fetches again, so the callback
		// must be awaited here too.
		assertEquals(3, banner.getLibaoBanner(cb).List.size());
		awaitCallback();

		LiBaoListConnector2 list = new LiBaoListConnector2(ctx);
		assertNull(list.getLibaoList(2, 0, cb));
		awaitCallback();
		assertEquals(104, ((LiBaoListJson) got[0]).List.get(0).Id);
		assertEquals(104, list.getLibaoList(2, 0, cb).List.get(0).Id);
		awaitCallback();
		// Page 1 of type 2 is not cached, so the call returns null and then calls back with an
		// empty list.
		assertNull(list.getLibaoList(2, 1, cb));
		awaitCallback();
		assertEquals(0, ((LiBaoListJson) got[0]).List.size());

		LiBaoSingleGameConnector game = new LiBaoSingleGameConnector(ctx, 5821);
		assertNull(game.getGameLiBaoResult(5821, 0, cb));
		awaitCallback();
		assertEquals(3, ((LiBaoListJson) got[0]).List.size());
		assertEquals(3, game.getGameLibaoListCacheData().List.size());
	}

	@Test
	public void forumTopicListKeepsPageZeroByForum() {
		ForumInfoListConnector con = new ForumInfoListConnector(ctx, "1446");
		assertNull(con.getCacheData());
		con.getForumInfo("1446", 0, "", "create", 0, 3, cb);
		awaitCallback();
		assertEquals("1", ((ForumInfoListResponse) got[0]).List.get(0).Id);
		con.getForumInfoByPage(1, cb);
		awaitCallback();
		assertEquals("4", ((ForumInfoListResponse) got[0]).List.get(0).Id);
		// The cache still holds page zero's three topics after page one was loaded.
		assertEquals(3, con.getCacheData().size());
		con.getForumInfoByType("1446", 2, cb);
		awaitCallback();
		assertEquals(0, ((ForumInfoListResponse) got[0]).List.size());
		con.getForumInfoByPage(0, cb);
		awaitCallback();
		assertEquals("5", ((ForumInfoListResponse) got[0]).List.get(1).Id);
		// The cache is kept per forum id, so a different forum sees none.
		assertNull(new ForumInfoListConnector(ctx, "5821").getCacheData());
	}

	@Test
	public void failuresLeaveListAndCacheAsTheyStood() {
		BannerLiBaoConnector banner = new BannerLiBaoConnector(ctx, AppConstants.ACCESS_LINK_LB + "/Slider");
		banner.SyncRefresh();
		// The slider now answers with HTML instead of JSON, so the next refresh cannot parse it.
		server.route("/api/Slider", (s, p, q, ex) -> "<html>oops</html>");
		// The failed refresh returns the previous three slides and leaves the cache untouched.
		assertEquals(3, banner.SyncRefresh().size());
		assertEquals(3, new BannerLiBaoConnector(ctx, "").ReadCache().size());

		LiBaoListConnector list = new LiBaoListConnector(ctx, 1, GIFTS);
		list.SyncRefresh();
		// With the server down, both refresh and next page report false and keep the two items
		// already loaded.
		server.stop();
		assertFalse(list.SyncRefresh());
		assertFalse(list.SyncNextPage());
		assertEquals(2, list.getCount());

		LiBaoListConnector2 async = new LiBaoListConnector2(ctx);
		async.getLibaoList(1, 0, cb);
		awaitCallback();
		// A failed async fetch calls back with null and writes no cache.
		assertNull(got[0]);
		assertNull(async.getLibaoListCacheData());
	}
}
