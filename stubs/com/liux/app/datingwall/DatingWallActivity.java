package com.liux.app.datingwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Plain stand-in for the app framework's players' wall (outside code that can't be had): a screen with its name. */
public class DatingWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("玩家墙");
		setContentView(text);
	}
}
