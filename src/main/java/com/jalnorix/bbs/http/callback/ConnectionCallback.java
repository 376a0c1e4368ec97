/*
 * Receives a request's outcome; implementations cast it to the type they expect.
 */
package com.jalnorix.bbs.http.callback;

public interface ConnectionCallback {
	/**
	 * Called on the main thread with the parsed answer, or null when the request failed.
	 */
	void result(Object means);
}
