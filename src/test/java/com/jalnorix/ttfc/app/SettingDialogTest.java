/*
 * Robolectric tests of the settings screen. Stored config values are shown by their labels, a
 * choice in the image dialog is stored, About opens AboutActivity, and the cache size is shown and
 * can be cleared. setUp reloads Config before each test, and text reads one TextView's text.
 */
package com.jalnorix.ttfc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.testing.Stub;
import com.liux.app.AboutActivity;
import com.liux.app.d.c;
import com.liux.app.d.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {
	@Before
	public void setUp() {
		Config.InitConfig();
	}

	static String text(SettingDialog s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredChoicesByNameAndStoresNewOnes() {
		// The stored value "large" must show as "大"; image_load must read "wifi" and show as
		// "仅WiFi加载".
		c.getInstance().setConfig("font_size", "large");
		SettingDialog s = Robolectric.setupActivity(SettingDialog.class);
		assertEquals("大", text(s, R.id.set_font_select));
		assertEquals("仅WiFi加载", text(s, R.id.set_image_select));
		assertEquals("wifi", c.getInstance().getConfig("image_load", ""));
		assertEquals("1.0", text(s, R.id.set_version_name));

		s.findViewById(R.id.set_image).performClick();
		// Item 2 of the image dialog is "不加载", which is stored as "never".
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("不加载", text(s, R.id.set_image_select));
		assertEquals("never", c.getInstance().getConfig("image_load", ""));

		s.findViewById(R.id.set_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsCacheSizeAndClearEmptiesTheFolders() throws Exception {
		File cache = new File(d.c_3);
		cache.mkdirs();
		// 2048 bytes in the d.c_3 folder plus 1024 in the files folder make 3072 bytes, which
		// shows as "3.0KB".
		new FileOutputStream(new File(cache, "a.json")).write(new byte[2048]);
		new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "b.json")).write(new byte[1024]);
		SettingDialog s = Robolectric.setupActivity(SettingDialog.class);
		Stub.await(() -> text(s, R.id.set_cache_size).equals("3.0KB"));

		s.findViewById(R.id.set_cache).performClick();
		// The progress view hiding marks the end of the clear; after it the size text is empty and
		// both folders hold nothing.
		Stub.await(() -> s.findViewById(R.id.set_cache_progress).getVisibility() == View.GONE);
		assertEquals("", text(s, R.id.set_cache_size));
		assertEquals(0, cache.list().length);
		assertEquals(0, s.getFilesDir().list().length);
	}
}
