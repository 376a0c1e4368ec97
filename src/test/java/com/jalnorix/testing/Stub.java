/*
 * Test helpers shared by the test classes. start runs a StubServer and routes the JVM's HTTP
 * through it, so the apps' real hostnames reach the stub. await polls a condition while it runs
 * the main looper.
 */
package com.jalnorix.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stub server as the JVM's proxy, and waiting on the main looper. */
public class Stub {
	public static StubServer start() {
		try {
			return new StubServer().start(0).useAsProxy();
		} catch (Exception e) {
			// The checked exception is wrapped so that setUp methods need not declare it.
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass runs the tasks posted to the main looper, so the results of background
			// requests get delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				// The short sleep gives background threads time to finish before the next check.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
