/*
 * Builds the home screen: a banner carousel, five buttons for article channels, a forum and the
 * handbook, plus settings and DatingWallActivity buttons. onCreate wires the settings and wall
 * buttons and calls InitPushService, UMeng_Update and LaunchCheckPush. It then creates the
 * HomeViewAdd overlay, the fling detector and the channel buttons. InitBannerView, when called,
 * loads banner data on a worker thread and builds the carousel through a Handler on the UI thread.
 * A fast downward fling shows the overlay, and any other touch hides it.
 */
package com.jalnorix.ttfc.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.liux.app.MainApp;
import com.liux.app.bu;
import com.liux.app.c.b;
import com.liux.app.datingwall.DatingWallActivity;
import com.liux.app.json.BannerInfo;
import com.liux.app.widget.v;

import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.lib.widget.ViewFlow;
import com.jalnorix.lib.widget.ViewFlowCircleIndicator;

import java.util.List;

public class PageHomeActivity extends bu {
	PageHomeActivity context;

	/**
	 * Written by the worker thread in InitBannerView and read by its handler once the message
	 * arrives.
	 */
	List<BannerInfo> bannerinfos;
	b connector;

	GestureDetector gd;

	ViewFlow mViewFlow;
	v mViewFlowAdapter;
	ViewFlowCircleIndicator mViewFlowIndic;
	TextView mViewFlowTitle;

	Button btn01, btn02, btn03, btn04, btn05;
	Button btn_setting,btn_wanjia;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	HomeViewAdd viewadd;

	/**
	 * Needs mViewFlowAdapter, mViewFlow and mViewFlowIndic, which only InitBannerView's handler
	 * sets.
	 */
	final void RefreshBannerView() {
		mViewFlowAdapter.a(context.bannerinfos);
		// Side buffer and starting selection both equal the banner count; e.g. 4 banners gives
		// selection 4.
		mViewFlow.setSideBuffer(context.bannerinfos.size()); // 实际图片张数，
		mViewFlow.setSelection(context.bannerinfos.size());
		mViewFlowIndic.reMeasureWidthHeight();
	}

	private void RegGestureListener() {
		gd = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Counts as a downward fling when velocityY exceeds 1000 and horizontal
						// speed stays at most 1000; e.g. (200, 1500) is true, (1200, 1500) is
						// false.
						if (velocityY > 1000 && !(Math.abs(velocityX) > 1000)) { // 下滑
							return true;
						} else {
							return false;
						}
					}
				});
	}

	public void InitBannerView() {
		// Created without a Looper argument, so it binds to the calling thread; called from the UI
		// thread, handleMessage can touch views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
				mViewFlowIndic = (ViewFlowCircleIndicator) findViewById(R.id.viewflowindic);
				mViewFlowTitle = (TextView) findViewById(R.id.viewflowtitle);

				mViewFlowAdapter = new v(context, context.bannerinfos,
						mViewFlowTitle);
				mViewFlow.setAdapter(mViewFlowAdapter);
				mViewFlow.setSideBuffer(context.bannerinfos.size()); // 实际图片张数，
				mViewFlow.setFlowIndicator(mViewFlowIndic);
				mViewFlow.setSelection(context.bannerinfos.size());
				// Auto-scroll interval in milliseconds.
				mViewFlow.setTimeSpan(6000); // 6秒
				mViewFlow.startAutoFlowTimer();
				// Repeats the adapter data, side buffer and selection, and also calls the
				// indicator's reMeasureWidthHeight().
				RefreshBannerView();
			};
		};

		new Thread() {
			@Override
			public void run() {
				// Banner data is fetched off the UI thread; the message is sent only after
				// bannerinfos is assigned, so the handler sees the list.
				connector = MainApp.b().s;
				context.bannerinfos = connector.b();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * 这里用的是dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// A fling shows the overlay and consumes the event; every other event hides it and is
		// dispatched normally.
		if (gd.onTouchEvent(ev)) {
			// 手势规则判断result为true
			viewadd.setShowTranslateAnimation();
			return true;
		}
		viewadd.setHideTranslateAnimation();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		context = this;

		btn_setting = (Button) findViewById(R.id.btn_setting);
		btn_wanjia=(Button) findViewById(R.id.btn_wanjia);
		
	btn_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PageHomeActivity.this, SettingDialog.class);
				startActivity(i);
				
			}
		});
		btn_wanjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, DatingWallActivity.class));
		}
		});
		InitPushService();
		UMeng_Update();
		LaunchCheckPush();

		// viewadd and gd must be set before the first touch, since dispatchTouchEvent uses both.
		viewadd = new HomeViewAdd(context);

		RegGestureListener();
		InitView();
	}

	private View.OnClickListener btnOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only btn01 to btn03 set a channelId, so only they open an article list; btn04 opens
			// the forum and btn05 the handbook.
			int channelId = 0, title_imgid = 0;
			String title = "";
			String channel_url = "";

			switch (v.getId()) {

			case R.id.btn01:
				channelId = 1;
				title = getString(R.string.tip_mainbuttontip01);
				title_imgid = R.drawable.btn_list_title_news;
				// The channel URL carries the game name and category as query values.
				channel_url = "http://www.gamesite.example/api/g/cat/?g=天天飞车&id=攻略资讯";
				break;
			case R.id.btn02:
				channelId = 2;
				title = getString(R.string.tip_mainbuttontip02);
				title_imgid = R.drawable.btn_list_title_video;
				channel_url = "http://www.gamesite.example/api/g/cat/?g=天天飞车&id=玩家视频&list=video";
				break;
			case R.id.btn03:
				channelId = 3;
				title = getString(R.string.tip_mainbuttontip03);
				title_imgid = R.drawable.btn_list_title_article;
				channel_url = "http://www.gamesite.example/api/g/cat/?g=天天飞车&id=天天飞车刷分";
				break;
			case R.id.btn04:
				UiUtils.gotoForumListActivity(context, "5821", "微信游戏合集", "1446",
						"天天飞车");
				break;
			case R.id.btn05:
				startActivity(new Intent(context, PageHandBookActivity.class));
				break;
			}
			// A channelId still at 0 means the button was handled in the switch.
			if (channelId != 0)
				showArticlelist(channelId, title, title_imgid, channel_url);
		}
	};

	private void InitView() {
		btn01 = (Button) findViewById(R.id.btn01);
		btn02 = (Button) findViewById(R.id.btn02);
		btn03 = (Button) findViewById(R.id.btn03);
		btn04 = (Button) findViewById(R.id.btn04);
		btn05 = (Button) findViewById(R.id.btn05);

		btn01.setOnClickListener(btnOnclick);
		btn02.setOnClickListener(btnOnclick);
		btn03.setOnClickListener(btnOnclick);
		btn04.setOnClickListener(btnOnclick);
		btn05.setOnClickListener(btnOnclick);
	};

	protected void showArticlelist(int channel_id, String channel_name,
			int title_imgid, String channel_url) {
		// These extras match what PageArticleListActivity reads; is_search is not set, so that
		// screen takes its non-search load path.
		Intent it = new Intent(context, PageArticleListActivity.class);
		it.putExtra("channel_id", channel_id);
		it.putExtra("channel_name", channel_name);
		it.putExtra("channel_url", channel_url);
		it.putExtra("title_imgid", title_imgid);
		startActivity(it);
	}
}
