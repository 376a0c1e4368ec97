package com.liux.app.widget;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the app framework's link view (outside code that can't be had, written from its callers): text whose web addresses open on a tap. */
public class LinkView extends TextView {
	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLinkText(String text) {
		setText(text);
		Linkify.addLinks(this, Linkify.WEB_URLS);
	}
}
