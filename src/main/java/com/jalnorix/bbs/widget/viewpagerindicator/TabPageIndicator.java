/*
 * Rebuilds one equal-width text tab per adapter page whenever a pager is attached. A page-change
 * listener keeps the highlight on the current page, and an initial select marks the page already
 * showing.
 */
package com.jalnorix.bbs.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab for each page of a ViewPager, titled with its page title; tapping a tab shows its page,
 * and the current page's tab is marked.
 */
public class TabPageIndicator extends LinearLayout {
	private ViewPager mPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// Clears tabs from any earlier pager so that child index still equals page index, which
		// select relies on.
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mPager.setCurrentItem(page);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// The listener fires only on later changes, so the page already showing is marked here.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Every tab is reset on each call, so exactly one tab is marked when position is in
			// range, and none when it is not.
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? Color.rgb(0xe0, 0x40, 0x60) : Color.DKGRAY);
		}
	}
}
