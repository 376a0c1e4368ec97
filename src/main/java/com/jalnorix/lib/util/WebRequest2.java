/*
 * Runs blocking HTTP requests on the calling thread. A GET is a POST with no body, and both read
 * the whole 2xx body into memory or return null.
 */
package com.jalnorix.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 同步HTTP请求
 */
public class WebRequest2 {
	public static final int TIMEOUT = 15000;

	/**
	 * Returns the body of a 2xx answer, or null on any failure. Non-ASCII characters in url are
	 * sent UTF-8 percent-encoded.
	 */
	public byte[] SyncGet(String url) {
		return SyncPost(url, null, null);
	}

	/**
	 * As SyncGet, but a body that is not null is POSTed with the given content type.
	 */
	public byte[] SyncPost(String url, byte[] body, String contentType) {
		HttpURLConnection conn = null;
		try {
			// Going through URI first percent-encodes non-ASCII characters; a malformed url throws
			// and ends in the catch, which returns null.
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Integer division keeps 200 to 299: for example, 304 gives 3 and 404 gives 4, and
			// both return null.
			if (conn.getResponseCode() / 100 != 2)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			UiUtils.log("WebRequest2", url + " " + e);
			return null;
		} finally {
			// Runs on every path, including the early null return for a non-2xx status.
			if (conn != null)
				conn.disconnect();
		}
	}
}
