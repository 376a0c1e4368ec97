/*
 * Extends the back-and-title header with two hidden tab buttons, then user and search buttons, all
 * appended after the title in construction order. Clicks on either tab go to one listener with the
 * title view, the tapped button and its index. setHeaderChechTitle makes both tabs visible, and
 * removeUser and removeSearch drop buttons that a screen does not use.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A forum's header: back, the title, the parent and sub-forum tabs when there is a sub-forum,
 * and the user and search buttons.
 */
public class MyHeaderLayout extends MyHeaderChildLayout {
	public interface OnHeaderCheckListener {
		/** selectType: 0 the parent forum's tab, 1 the sub-forum's. */
		void onHeaderCheck(TextView tv, Button btn, int selectType);
	}

	private Button[] checks = new Button[2];
	private Button btnUser, btnSearch;
	private OnHeaderCheckListener listener;

	public MyHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < 2; i++) {
			// Copied into a final local so each click handler reports its own index.
			final int type = i;
			checks[i] = button("");
			checks[i].setVisibility(GONE);
			checks[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Clicks before a listener is set are ignored.
					if (listener != null)
						listener.onHeaderCheck(tvTitle, checks[type], type);
				}
			});
		}
		btnUser = button("我的");
		btnSearch = button("搜索");
	}

	private Button button(String text) {
		Button btn = new Button(getContext());
		btn.setText(text);
		// Each button is appended after the previous one, so the call order here is the
		// left-to-right order on screen.
		addView(btn);
		return btn;
	}

	/** Shows the two tabs, the sub-forum's as the one shown. */
	public void setHeaderChechTitle(String title, String childTitle) {
		checks[0].setText(title);
		checks[1].setText(childTitle);
		checks[1].setEnabled(false);
		checks[0].setVisibility(VISIBLE);
		checks[1].setVisibility(VISIBLE);
	}

	public void setOnHeaderCheckListener(OnHeaderCheckListener listener) {
		this.listener = listener;
	}

	public void removeUser() {
		removeView(btnUser);
	}

	public void removeSearch() {
		removeView(btnSearch);
	}
}
