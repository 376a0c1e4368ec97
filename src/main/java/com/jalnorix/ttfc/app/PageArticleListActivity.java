/*
 * Shows a channel's article list built from the intent's channel extras, loading data through the
 * connector on AsyncTask background threads and redrawing the adapter on the UI thread. onCreate
 * builds a ChannelInfo, the connector and the adapter, then starts the first load. For a
 * non-search list, a second, conditional fetch follows that first load. The list view's refresh
 * and load-more callbacks run their own tasks. A broadcast receiver redraws or selects a row on
 * request, and a fast rightward fling anywhere closes the screen.
 */
package com.jalnorix.ttfc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liux.app.MainApp;
import com.liux.app.bu;
import com.liux.app.c.c;
import com.liux.app.json.ChannelInfo;
import com.liux.app.widget.MyListView;
import com.liux.app.widget.h;
import com.liux.app.widget.i;

public class PageArticleListActivity extends bu implements h {
	/**
	 * Holds this activity so the anonymous tasks in onRefresh can pass it to i.a.
	 */
	PageArticleListActivity context;
	/**
	 * Created in onCreate from the channel and handed to the adapter; every background task below
	 * calls it.
	 */
	c connector;

	ArticleAdapter adapter;
	MyListView listView;
	LinearLayout loadview;

	GestureDetector gd;

	private ImageView img_title;
	private Button btn_back;

	/**
	 * Read from the "is_search" extra, default false; picks j() over d() for the first load and
	 * skips the follow-up update.
	 */
	boolean isSearch;

	private void InitListViewData() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before doInBackground, so the loading view covers the list
				// while data loads.
				listView.setVisibility(View.GONE);
				loadview.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Search lists load through j(), others through d(); the result is ignored here
				// either way.
				if (isSearch) {
					connector.j();
				} else {
					connector.d();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// Back on the UI thread, the adapter is redrawn with whatever the connector now
				// holds, and the list replaces the loading view.
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				loadview.setVisibility(View.GONE);

				// Only non-search lists get the follow-up CheckUpdate pass.
				if (!isSearch) {
					UpdateListViewData();
				}
			}
		}.execute();
	}

	private void RegGestureListener() {
		gd = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Velocities are in pixels per second; e.g. velocityX 2000 with velocityY
						// -300 counts, while velocityX -2000 (leftward) or velocityY 800 does not.
						if (velocityX > 1500 && Math.abs(velocityY) < 500) { // 右滑
							return true;
						} else {
							return false;
						}
					}
				});
	}

	final void UpdateListViewData() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				return CheckUpdate();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The adapter is redrawn only when CheckUpdate reported true; false leaves the
				// list as the first load drew it.
				if (result) {
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/**
	 * Runs on the background thread of UpdateListViewData; j() is called only when g() is true,
	 * otherwise the result is false without touching j().
	 */
	public boolean CheckUpdate() {
		boolean updated = false;
		if (connector.g()) {
			updated = connector.j();
		} else {
			updated = false;
		}
		return updated;
	}

	/**
	 * 这里用的是dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every event passes through gd before any child view sees it; a qualifying fling finishes
		// the activity and the event is not dispatched further.
		if (gd.onTouchEvent(ev)) {
			// 手势规则判断result为true
			finish();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articlelist);

		context = this;

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// channel_id defaults to 0; a title_imgid of 0 keeps the layout's own title image.
		int channel_id = getIntent().getIntExtra("channel_id", 0);
		String channel_name = getIntent().getStringExtra("channel_name");
		String channel_url = getIntent().getStringExtra("channel_url");
		isSearch = getIntent().getBooleanExtra("is_search", false);

		int img_title_id = getIntent().getIntExtra("title_imgid", 0);

		img_title = (ImageView) findViewById(R.id.img_title);

		if (img_title_id != 0) {
			img_title.setBackgroundResource(img_title_id);
		}

		// The channel name fills both name and title of the ChannelInfo.
		ChannelInfo channel = new ChannelInfo();
		channel.id = channel_id;
		channel.name = channel_name;
		channel.title = channel_name;
		channel.url = channel_url;

		loadview = (LinearLayout) findViewById(R.id.loadview);

		// The connector must exist before the adapter, which is built on it.
		connector = new c(this, channel);
		adapter = new ArticleAdapter(this, connector);

		listView = (MyListView) findViewById(R.id.myListView);

		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener's position counts header rows; e.g. with one header, a tap at
				// position 3 selects adapter row 2.
				position = position - listView.getHeaderViewsCount();
				adapter.setSelectView(position);
				((ArticleAdapter.ListViewItem) view.getTag()).ShowArticle();
			}
		});

		// Started only after the adapter is attached, so onPostExecute can redraw it.
		InitListViewData();

		// Registered for Config.APP_BroadCast_ChannelViewRefresh and unregistered in onDestroy.
		articleListViewReceiver = new ArticleListViewReceiver(this);
		registerReceiver(articleListViewReceiver, new IntentFilter(
				Config.APP_BroadCast_ChannelViewRefresh));
		RegGestureListener();
	}

	private ArticleListViewReceiver articleListViewReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (articleListViewReceiver != null)
			unregisterReceiver(articleListViewReceiver);
	}

	@Override
	public void onLoadMore() {
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// Maps the two connector calls to a code: 0 when k() is false (i() is not called),
				// 1 when i() returns true, -1 when it returns false.
				int result = 0;
				if (connector.k()) {
					if (connector.i()) {
						result = 1;
					} else {
						result = -1;
					}
				} else {
					result = 0;
				}
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// a() is called on the list for every outcome before the code is handled; code 0
				// also calls b().
				listView.a();
				switch (result) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case -1:
					DisplayToast(getString(R.string.tip_loadmorefail));
					break;
				case 0:
					listView.b();
					break;
				}
			}
		}.execute();

	}

	@Override
	public void onRefresh() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Unlike CheckUpdate, this calls j() directly, without first asking g().
				return connector.j();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				listView.c();
				if (!result) {
					DisplayToast(getString(R.string.tip_refreshfail));
				} else {
					// A positive d_3 redraws the list and fills tip_updatedcount with it; zero or
					// less only shows tip_noupdate.
					if (connector.d_3 > 0) {
						adapter.notifyDataSetChanged();
						i
								.a(
										context,
										getString(R.string.tip_updatedcount,
												connector.d_3),
										((MainApp) getApplicationContext())
												.f()).show();
					} else {
						i.a(context,
								getString(R.string.tip_noupdate), false)
								.show();
					}
				}
			}
		}.execute();

	}

	/** Refreshes the list, or selects the row of the intent's position. */
	public static class ArticleListViewReceiver extends
			BroadcastReceiver {
		/**
		 * Held so the receiver can reach the adapter of the activity that registered it.
		 */
		final PageArticleListActivity activity;

		public ArticleListViewReceiver(
				PageArticleListActivity context) {
			activity = context;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "position" extra yields -1 and a full redraw; e.g. position 4 is passed to
			// setSelectView(4).
			int selectId = intent.getIntExtra("position", -1);
			if (activity.adapter != null) {
				if (selectId == -1)
					activity.adapter.notifyDataSetChanged();
				else
					activity.adapter.setSelectView(selectId);
			}
		}
	}
}
