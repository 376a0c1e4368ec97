/*
 * Robolectric test of the publish screen against a stub server. An empty title is refused with a
 * toast; then an image is picked through a content URI and the topic is posted. The test checks
 * the posted topic on the server and reads it back through the topic list connector.
 */
package com.jalnorix.bbs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.connection.ForumInfoListConnector;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.WebRequest2;
import com.jalnorix.testing.Stub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	StubServer server = Stub.start();

	@After
	public void tearDown() {
		server.stop();
		AppConstants.AccessKey = "";
	}

	@Test
	public void publishRefusesAnEmptyTitleThenUploadsTheImageAndPostsTheTopic() throws Exception {
		AppConstants.AccessKey = "ak-racer";
		ForumPublishActivity a = Robolectric.buildActivity(ForumPublishActivity.class,
				new Intent().putExtra("currentId", "1446")).setup().get();
		a.findViewById(R.id.btn_publish).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		byte[] png = StubServer.png("e04040");
		Uri picked = Uri.parse("content://media/external/images/media/5");
		// Registers the PNG bytes as the content of this URI so the screen can read the picked
		// image.
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
		((GridView) a.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivers the pick result the way the gallery would, with the chosen URI as its data.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The title includes an ampersand, and the final assertion expects it back unchanged.
		a.et_title.setText("新车 & 新图");
		a.et_content.setText("看图");
		a.findViewById(R.id.btn_publish).performClick();
		// The screen finishes itself only once the post succeeds.
		Stub.await(a::isFinishing);

		JsonObject topic = server.arr("topics").get(0).getAsJsonObject();
		// The topic's image URL must serve exactly the uploaded bytes.
		assertArrayEquals(png, new WebRequest2().SyncGet(topic.get("Images").getAsString()));
		ForumInfoListResponse[] got = new ForumInfoListResponse[1];
		new ForumInfoListConnector(a, "1446").getForumInfoByType("1446", 1, means -> got[0] = (ForumInfoListResponse) means);
		Stub.await(() -> got[0] != null);
		assertEquals("新车 & 新图", got[0].List.get(0).Title);
	}
}
