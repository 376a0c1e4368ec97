/*
 * Wraps a SimpleOnGestureListener whose onFling checks distance and direction and reports through
 * OnGestureResult. The caller must feed touch events to the returned detector.
 */
package com.jalnorix.bbs.ui.libao;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Builds a GestureDetector that reports a mostly vertical fling: 0 for upward, 1 for downward.
 */
public class BuileGestureExt {
	public static final int GESTURE_UP = 0;
	public static final int GESTURE_DOWN = 1;

	public interface OnGestureResult {
		void onGestureResult(int whichGesture);
	}

	private Context context;
	private OnGestureResult onGestureResult;

	public BuileGestureExt(Context context, OnGestureResult onGestureResult) {
		this.context = context;
		this.onGestureResult = onGestureResult;
	}

	public GestureDetector Buile() {
		return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The first event can be missing, in which case the fling is ignored.
				if (e1 == null)
					return false;
				float dy = e2.getY() - e1.getY();
				// Needs more than 50 px of vertical travel, and more than the horizontal travel.
				// Example: from y 400 to 300 with x moving 20, dy is -100, which is reported as
				// up.
				if (Math.abs(dy) > 50 && Math.abs(dy) > Math.abs(e2.getX() - e1.getX())) {
					onGestureResult.onGestureResult(dy < 0 ? GESTURE_UP : GESTURE_DOWN);
					return true;
				}
				return false;
			}
		});
	}
}
