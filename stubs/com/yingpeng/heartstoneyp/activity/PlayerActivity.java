package com.yingpeng.heartstoneyp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.yingpeng.heartstoneyp.bean.VideoEpisode;
import com.yingpeng.heartstoneyp.tools.GsonUtil;

/** Plain stand-in for the video player (outside code that can't be had): shows the episode it was handed. */
public class PlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(String.valueOf(GsonUtil.fromJson(getIntent().getStringExtra("videoEpisode"), VideoEpisode.class)));
		setContentView(text);
	}
}
