/*
 * Forwards every broadcast it receives, with its context and intent, to the listener given at
 * construction.
 */
package com.jalnorix.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each broadcast to its listener. */
public class MyBroadcastReceiver extends BroadcastReceiver {
	public interface OnBroadcastReceivedListener {
		void onBroadcastReceived(Context context, Intent intent);
	}

	private OnBroadcastReceivedListener listener;

	public MyBroadcastReceiver(OnBroadcastReceivedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is called without a null check, so it must be set.
		listener.onBroadcastReceived(context, intent);
	}
}
