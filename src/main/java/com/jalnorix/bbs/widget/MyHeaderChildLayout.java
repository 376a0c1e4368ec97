/*
 * Builds a horizontal header in code, with a back button on the left and a title text view filling
 * the rest; callers set the title text and the back action.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen's header: a back button and the title. */
public class MyHeaderChildLayout extends LinearLayout {
	protected Button btnBack;
	protected TextView tvTitle;

	public MyHeaderChildLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		btnBack = new Button(context);
		btnBack.setText("返回");
		addView(btnBack);
		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		// Zero width with weight 1 makes the title take whatever space the back button and any
		// buttons added after it leave.
		addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitleText(String title) {
		tvTitle.setText(title);
	}

	public void setBtnBackOnClickListener(OnClickListener listener) {
		btnBack.setOnClickListener(listener);
	}
}
