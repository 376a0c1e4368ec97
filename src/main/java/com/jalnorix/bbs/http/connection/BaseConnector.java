/*
 * Base for the HTTP connectors: builds forum API URLs, runs work on a fresh background thread and
 * posts its result to the main thread. Subclasses call formatApiUrl and then AsyncGet. AsyncGet
 * fetches the bytes, parses them as JSON into the given class and can cache the raw text. The
 * callback always runs on the main looper, with null on failure.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;

public class BaseConnector {
	protected Context context;
	/**
	 * Bound to the main looper once for all connectors, so every result is delivered on the UI
	 * thread whichever thread started the request.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BaseConnector(Context ctx) {
		context = ctx;
	}

	/**
	 * Fills the api's format arguments; a relative api ("/TopicList/...") is put under the forum
	 * API base.
	 */
	protected String formatApiUrl(String api, Object... args) {
		// Example: ("/Topic/%s", "42") gives "/Topic/42", which then gets the base prefixed. With
		// no args the api is used unformatted, and an absolute URL comes back unchanged.
		String url = args.length > 0 ? String.format(api, args) : api;
		return url.startsWith("/") ? AppConstants.ACCESS_LINK + url : url;
	}

	/**
	 * Runs incident off the main thread and hands its result to callback on the main thread.
	 */
	protected void AsyncRequest(final AsyncIncident incident, final ConnectionCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final Object result = incident.incident();
				mainHandler.post(new Runnable() {
					public void run() {
						if (callback != null)
							callback.result(result);
					}
				});
			}
		}.start();
	}

	protected void AsyncGet(String url, Class<?> cls, ConnectionCallback callback) {
		AsyncGet(url, null, cls, callback);
	}

	/**
	 * Fetches url and parses it as cls. An answer that parses is saved under cacheName in the
	 * files dir when cacheName is given.
	 */
	protected void AsyncGet(final String url, final String cacheName, final Class<?> cls, ConnectionCallback callback) {
		AsyncRequest(new AsyncIncident() {
			public Object incident() {
				byte[] data = new WebRequest2().SyncGet(url);
				Object result = FileUtils.ReadFromJsonData(data, cls);
				if (result != null && cacheName != null)
					FileUtils.saveDataToFile(context, cacheName, new String(data));
				return result;
			}
		}, callback);
	}
}
