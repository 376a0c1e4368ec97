/*
 * Unit of background work that BaseConnector.AsyncRequest runs on a new thread.
 */
package com.jalnorix.bbs.http.callback;

public interface AsyncIncident {
	/**
	 * Runs off the main thread; its return value is handed to the callback.
	 */
	Object incident();
}
