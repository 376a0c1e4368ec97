/*
 * Shows one child at a time, rebuilt from the adapter on every selection, and moves on a
 * horizontal fling, on a repeating timer, or when the adapter's data changes. mCurrent is the only
 * position state: setSelection wraps it into range and asks the optional circle indicator to
 * redraw.
 */
package com.jalnorix.lib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A banner that shows one of its adapter's views at a time: a fling or the auto-flow timer
 * moves to the next one, wrapping round after the last.
 */
public class ViewFlow extends FrameLayout {
	private Adapter mAdapter;
	private int mSideBuffer = 1;
	private int mCurrent;
	private long mTimeSpan = 3000;
	private ViewFlowCircleIndicator mIndicator;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Redisplays the current item after a data change, wrapping it again if the list
			// shrank.
			setSelection(mCurrent);
		}
	};

	private final Runnable mAutoFlow = new Runnable() {
		public void run() {
			// Posting again after each step keeps the banner cycling every mTimeSpan milliseconds
			// until it is detached.
			setSelection(mCurrent + 1);
			postDelayed(this, mTimeSpan);
		}
	};

	private final GestureDetector mGesture;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector follow the rest of the gesture and
				// report flings.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A leftward fling, meaning negative x velocity, goes forward and any other goes
				// back; vertical velocity is ignored.
				setSelection(mCurrent + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		setSelection(0);
	}

	/** The number of real items, which the indicator shows as circles. */
	public void setSideBuffer(int buffer) {
		mSideBuffer = Math.max(buffer, 1);
	}

	public int getSideBuffer() {
		return mSideBuffer;
	}

	public void setFlowIndicator(ViewFlowCircleIndicator indicator) {
		mIndicator = indicator;
		indicator.setViewFlow(this);
	}

	/** Shows the adapter's view for position, taken round the adapter's count. */
	public void setSelection(int position) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// The old child is kept so it can be passed to the adapter as the view to reuse before the
		// container is emptied.
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViews();
		if (count == 0)
			return;
		// Wraps negative positions too: with count 3, position -1 gives (-1 % 3 + 3) % 3 = 2, and
		// position 3 gives 0.
		mCurrent = (position % count + count) % count;
		addView(mAdapter.getView(mCurrent, old, this));
		if (mIndicator != null)
			mIndicator.invalidate();
	}

	public int getSelectedItemPosition() {
		return mCurrent;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Removing first stops repeated starts from stacking several timers.
		removeCallbacks(mAutoFlow);
		postDelayed(mAutoFlow, mTimeSpan);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		// Watches the touch stream for flings but returns false, so children still receive their
		// taps.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mGesture.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoFlow);
		super.onDetachedFromWindow();
	}
}
