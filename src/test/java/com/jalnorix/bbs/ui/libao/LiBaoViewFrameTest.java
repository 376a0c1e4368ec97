/*
 * Robolectric tests of the gift frame hosted in a bare activity. The banner loads three slides and
 * advances on its timer, and a new frame falls back to the cached slides with the server down.
 * Each of three tabs lists its own gift type, indicator taps switch pages, and vertical flings on
 * a tab's list hide and show the banner.
 */
package com.jalnorix.bbs.ui.libao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.testing.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiBaoViewFrameTest {
	StubServer server;
	FragmentActivity activity;
	LiBaoViewFrame frame = new LiBaoViewFrame();

	@Before
	public void setUp() {
		server = Stub.start();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist when each test starts.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frame).commitNow();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	TextView title() {
		return (TextView) activity.findViewById(R.id.bannerview_viewflowtitle);
	}

	@Test
	public void slidesReachTheSliderAndFlow() {
		Stub.await(() -> frame.bannerinfos.size() == 3);
		assertEquals("新春礼包", title().getText().toString());
		// Four seconds of looper time let the banner timer advance one slide, which changes the
		// title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("周年庆礼包", title().getText().toString());

		LiBaoViewFrame again = new LiBaoViewFrame();
		// With the server stopped first, the new frame can get its slides only from the cache.
		server.stop();
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
		assertEquals(3, again.bannerinfos.size());
	}

	@Test
	public void eachTabListsItsTypeAndTapsShowTheirPage() {
		String[] first = { "新手礼包", "氮气礼包", "赛车礼包" };
		LiBaoTabFragment[] tabs = { frame.lblinghaofragment, frame.lbtaohaofragmet, frame.lbcunhaofragment };
		for (int i = 0; i < 3; i++) {
			final int t = i;
			// Waits for each tab until its adapter's first item is that tab's expected first gift.
			Stub.await(() -> tabs[t].adapter != null && tabs[t].adapter.getCount() > 0 && first[t].equals(tabs[t].adapter.getItem(0)));
		}
		assertEquals(5, tabs[0].adapter.getCount());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		((android.view.ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
	}

	void fling(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Three events 10 ms apart across 500 pixels give the detector a fast vertical fling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
		// Runs any posted work or animation that the fling started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void flingsHideAndShowTheBanner() {
		Stub.await(() -> frame.lblinghaofragment.getView() != null);
		ListView list = (ListView) frame.lblinghaofragment.getView();
		// Dragging down shows the banner and dragging up hides it; repeating a direction leaves it
		// as it was.
		fling(list, 100, 600);
		assertEquals(View.VISIBLE, frame.mBannerView.getVisibility());
		fling(list, 600, 100);
		assertEquals(View.GONE, frame.mBannerView.getVisibility());
		fling(list, 600, 100);
		assertEquals(View.GONE, frame.mBannerView.getVisibility());
		fling(list, 100, 600);
		assertEquals(View.VISIBLE, frame.mBannerView.getVisibility());
	}
}
