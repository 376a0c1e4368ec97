/*
 * Draws as many circles as the attached ViewFlow's side buffer, each with a 4dp radius. The circle
 * at the flow's position modulo that count is filled, and ViewFlow invalidates this view on each
 * selection.
 */
package com.jalnorix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one for each of a ViewFlow's real items, the current one filled white.
 */
public class ViewFlowCircleIndicator extends View {
	private ViewFlow mViewFlow;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;

	public ViewFlowCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
	}

	void setViewFlow(ViewFlow flow) {
		mViewFlow = flow;
		reMeasureWidthHeight();
	}

	/** Sizes the row again after the number of items changed. */
	public void reMeasureWidthHeight() {
		requestLayout();
		invalidate();
	}

	private int count() {
		return mViewFlow == null ? 0 : mViewFlow.getSideBuffer();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each circle takes three radii of width, plus one radius of end margin: with 3 circles
		// the view is 10 radii wide and 3 radii high.
		setMeasuredDimension((int) (count() * mRadius * 3 + mRadius), (int) (mRadius * 3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		for (int i = 0; i < count; i++) {
			// The modulo keeps the mark on one of the circles even when the flow's position is at
			// or beyond the circle count.
			mPaint.setColor(i == mViewFlow.getSelectedItemPosition() % count ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(mRadius * (2 + 3 * i), mRadius * 1.5f, mRadius, mPaint);
		}
	}
}
