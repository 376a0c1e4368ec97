/*
 * Robolectric tests of the launch path from MainActivity to PageHomeActivity and of the home
 * screen, against the stub server: banner flow, the splash overlay, the entry buttons and the ad.
 * NATIVE graphics mode lets drawing produce real pixels for the saved screenshot. launch waits
 * until the banner adapter holds three entries. touch turns x,y pairs into one gesture, and idle
 * moves the main looper's clock forward.
 */
package com.jalnorix.ttfc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnorix.bbs.ui.ForumInfoActivity;
import com.jalnorix.testing.Stub;
import com.liux.app.ArticleActivity2;
import com.liux.app.datingwall.DatingWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageHomeActivityTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Stub.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static PageHomeActivity launch() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// MainActivity finishes right after starting home, and its started intent is used to build
		// the home screen.
		assertTrue(main.isFinishing());
		PageHomeActivity h = Robolectric.buildActivity(PageHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Stub.await(() -> h.mViewFlowAdapter != null && h.mViewFlowAdapter.getCount() == 3);
		return h;
	}

	static void touch(PageHomeActivity h, float... xy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN, the last is UP and any between are MOVE. The time step is 10
			// ms per array index, so 20 ms per point: touch(h,100,100,110,250,120,400) gives DOWN
			// at t, MOVE at t+20 and UP at t+40.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			h.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0));
		}
	}

	static void idle(long ms) {
		// This moves the looper clock forward and runs the tasks that fall due, so timed posts
		// such as the banner flow fire without real waiting.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Also the start (README): prints what the home screen shows and saves target/home.png. */
	@Test
	public void launcherReachesHomeWithServerBannersFlowingEverySixSeconds() throws Exception {
		PageHomeActivity h = launch();
		// Waits until the first banner's image has been set on its view.
		Stub.await(() -> ((ImageView) h.mViewFlow.getChildAt(0)).getDrawable() != null);
		StringBuilder shown = new StringBuilder("home screen buttons:");
		for (int id : new int[] { R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn_setting, R.id.btn_wanjia })
			shown.append(" [").append(((Button) h.findViewById(id)).getText()).append("]");
		// The titles come in the server's order, one more for each 6000 ms of looper time.
		for (String title : new String[] { "新赛季开跑", "金币速刷路线", "三百万分实录" }) {
			assertEquals(title, h.mViewFlowTitle.getText().toString());
			shown.append("\nbanner: ").append(h.mViewFlowTitle.getText());
			idle(6000);
		}
		System.out.println(shown);
		View screen = h.getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		// FileOutputStream throws if the target folder does not exist, so it must exist in the
		// working directory.
		png.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
	}

	@Test
	public void overlayHidesAfterItsTimerAndADownwardFlingBringsItBack() {
		PageHomeActivity h = launch();
		View overlay = h.findViewById(R.id.rlSplash);
		Stub.await(() -> overlay.getVisibility() == View.GONE);
		// The overlay must not hide before 5300 ms of emulated uptime.
		assertTrue(SystemClock.uptimeMillis() >= 5300);
		// A downward drag from y 100 to 400 brings the overlay back; the two-point touch below,
		// which does not move, hides it again.
		touch(h, 100, 100, 110, 250, 120, 400);
		idle(500);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		touch(h, 100, 300, 100, 300);
		idle(500);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void entryButtonsOpenTheirScreens() {
		PageHomeActivity h = launch();
		int[] ids = { R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn_setting, R.id.btn_wanjia };
		Class<?>[] screens = { PageArticleListActivity.class, PageArticleListActivity.class, PageArticleListActivity.class,
				ForumInfoActivity.class, PageHandBookActivity.class, SettingDialog.class, DatingWallActivity.class };
		for (int i = 0; i < ids.length; i++) {
			h.findViewById(ids[i]).performClick();
			Intent it = shadowOf(h).getNextStartedActivity();
			assertEquals(screens[i].getName(), it.getComponent().getClassName());
			// The first three buttons open channels 1, 2 and 3.
			if (i < 3)
				assertEquals(i + 1, it.getIntExtra("channel_id", 0));
		}
	}

	@Test
	public void adOpensOnlyOnceLoadedAndTheSplashScreenThenOpensHome() {
		PageHomeActivity h = launch();
		// The click waits until the image tag reads "loaded", which m.b sets once the image has
		// arrived.
		Stub.await(() -> "loaded".equals(h.viewadd.mImageAD.getTag(R.id.imageAD)));
		h.viewadd.mImageAD.performClick();
		Intent it = shadowOf(h).getNextStartedActivity();
		assertEquals(ArticleActivity2.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/303.html", it.getStringExtra("url"));

		// With the ad image changed, the splash HomeActivity still moves on to PageHomeActivity
		// but tags its ad "flip", and a click on it then starts nothing.
		server.data.getAsJsonObject("portalIndex").getAsJsonObject("ad").addProperty("image", "http://www.portal.example/none.png");
		HomeActivity s = Robolectric.setupActivity(HomeActivity.class);
		Stub.await(() -> s.isFinishing() && "flip".equals(s.mImageAD.getTag(R.id.imageAD)));
		assertEquals(PageHomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		s.mImageAD.performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
