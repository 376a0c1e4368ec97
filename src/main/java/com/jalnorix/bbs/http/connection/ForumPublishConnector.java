/*
 * Reads image files, sends each as Base64 in a form POST and collects the returned thumbnail URLs.
 * It then posts the topic form with those URLs joined by commas. Both steps run on BaseConnector's
 * background thread and share the private post helper, which always adds the access key.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.HttpResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Publishes a topic for the logged-in user: its images are uploaded first, then the topic names
 * their URLs.
 */
public class ForumPublishConnector extends BaseConnector {

	public ForumPublishConnector(Context ctx) {
		super(ctx);
	}

	/**
	 * The callback gets the uploaded images' URLs in the files' order, or null when one fails.
	 */
	public void uploadImages(final String[] files, ConnectionCallback callback) {
		AsyncRequest(new AsyncIncident() {
			public Object incident() {
				// Each URL lands at the index of its file, so the order matches the caller's
				// array.
				String[] urls = new String[files.length];
				try {
					for (int i = 0; i < files.length; i++) {
						byte[] data = Files.readAllBytes(new File(files[i]).toPath());
						// A null parse result makes the field read throw, and the catch turns that
						// into null for the whole batch. Images uploaded before the failure stay
						// uploaded.
						urls[i] = ((ImageInfo) FileUtils.ReadFromJsonData(post("/UploadImage", "image",
								Base64.encodeToString(data, Base64.NO_WRAP)), ImageInfo.class)).ThumbnailUrl;
					}
					return urls;
				} catch (Exception e) {
					return null;
				}
			}
		}, callback);
	}

	/**
	 * The callback gets the server's HttpResponse (ResultCode "0" on success), or null.
	 */
	public void publishTopic(final String forumId, final String title, final String content, final String[] images,
			ConnectionCallback callback) {
		AsyncRequest(new AsyncIncident() {
			public Object incident() {
				try {
					// A null images array sends an empty images field; ["a","b"] sends "a,b".
					return FileUtils.ReadFromJsonData(post("/Publish", "forum", forumId, "title", title, "content",
							content, "images", images == null ? "" : TextUtils.join(",", images)), HttpResponse.class);
				} catch (Exception e) {
					return null;
				}
			}
		}, callback);
	}

	/** POSTs the access key and the name-value pairs as a form. */
	private byte[] post(String api, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder("accesskey=" + AppConstants.AccessKey);
		// pairs must alternate name and value. Values are URL-encoded as UTF-8, so ("title","a b")
		// adds "&title=a+b". An odd count throws, which the callers turn into null.
		for (int i = 0; i < pairs.length; i += 2)
			form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		return new WebRequest2().SyncPost(formatApiUrl(api), form.toString().getBytes("UTF-8"),
				"application/x-www-form-urlencoded");
	}
}
