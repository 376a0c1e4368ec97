/*
 * Wraps a fixed URL and fetches it through WebRequest2, returning the body bytes or null.
 */
package com.jalnorix.lib.http;

import com.jalnorix.lib.util.WebRequest2;

public class WebRequest {
	private String url;

	public WebRequest(String url) {
		this.url = url;
	}

	public byte[] SyncGet() {
		return new WebRequest2().SyncGet(url);
	}
}
