/*
 * Splash screen that loads configuration off the main thread, copies it into MainApp.b(), then
 * fetches banner and ad data through a b connector. After configuration, LoadTask's onPostExecute
 * creates the connector and starts SyncBannerinfo. It then holds the splash for five seconds
 * before opening PageHomeActivity and finishing. adinfo, bannerinfos and connector are shared by
 * the task, the fetch thread and the ad click listener.
 */
package com.jalnorix.ttfc.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.liux.app.MainApp;
import com.liux.app.bu;
import com.liux.app.c.b;
import com.liux.app.c.e;
import com.liux.app.c.m;
import com.liux.app.d.d;
import com.liux.app.d.q;
import com.liux.app.d.r;
import com.liux.app.json.AdInfo;
import com.liux.app.json.BannerInfo;

import java.io.IOException;
import java.util.List;

public class HomeActivity extends bu {

	View mSplashView;
    ImageView mImageSplash;
    ImageView mImageAD;
	
	
	
	/**
	 * Runs on LoadTask's worker thread. The result is only whether a network was connected, not
	 * whether loading worked; an IOException from configLoader.a() is printed and loading goes on.
	 */
	final boolean InitConfig() {
		final e configLoader = new e(this);
		if(!configLoader.c()) {
			try {
				configLoader.a();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		boolean swt = hasInternet();
		boolean swt2 = configLoader.d();
		if(swt) {
			// configLoader.b() runs on its own thread and is not joined, so the copy below takes
			// whatever configLoader.a holds at that moment.
			new Thread() {
				@Override
				public void run() {
					configLoader.b();
				}
			}.start();
			
			if(!swt2) {
				configLoader.d();
			}
		}
		
		//变量赋值
		MainApp.b().k = configLoader.a.pages;
		MainApp.b().l = configLoader.a.bgcolors;
		MainApp.b().m = configLoader.a.indeximgsize;
		MainApp.b().n = configLoader.a.listimgsize;
		MainApp.b().o = configLoader.a.search_url;
		MainApp.b().p = configLoader.a.family_title;
		MainApp.b().q_2 = configLoader.a.family;
		return swt;
	}
	
	public boolean hasInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null && ni.isConnected()) {
        	return true;
        }
        return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mSplashView = findViewById(R.id.splash);
		mImageSplash = (ImageView)findViewById(R.id.imageSplash);
		mImageAD = (ImageView)findViewById(R.id.imageAD);
		mImageAD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click acts only once an ad with an image is known and the id-keyed tag reads
				// "loaded"; SyncBannerinfo sets that tag to "flip", so the click does nothing
				// until the tag is replaced.
				if((adinfo != null) && !q.a(adinfo.image) && "loaded".equals(mImageAD.getTag(mImageAD.getId()))) {
					r.a(v.getContext(), adinfo.type, adinfo.url);	
				}
			}
		});
		MainApp.a(HomeActivity.this, mImageAD, 0, 0);
		new LoadTask().execute();
		
		InitPushService();		//开启推送
		UMeng_Update();			//检查更新
		d.a(HomeActivity.this, "assets", Environment.getExternalStorageDirectory() + "/portal_helpers/assets/");//复制assets下文件到文件系统中
	}
	
	AdInfo adinfo;
	List<BannerInfo> bannerinfos;
	b connector;
	class LoadTask extends AsyncTask<Void, Void, Boolean> {

		protected Boolean doInBackground(Void... params) {
			return InitConfig();
		}

		protected void onPostExecute(Boolean swt) {
			// A missing network only shows a toast; the banner load and the splash timer still
			// run.
			if (!swt)
				DisplayToast(getString(R.string.err_01));
			connector = new b(HomeActivity.this, Config.API_Banner);
			bannerinfos = connector.b();
			
			SyncBannerinfo();
			MainApp.b().s = connector;
			
			// Alpha goes from 1 to 1, so nothing visibly changes: the animation serves as a
			// five-second timer whose end opens the home screen.
			AlphaAnimation alphaanimation = new AlphaAnimation(1F, 1F);
			alphaanimation.setDuration(5000L);
			alphaanimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mSplashView.setVisibility(View.GONE);
					m.a(HomeActivity.this).a(mImageSplash, mImageAD);
					startActivity(new Intent(HomeActivity.this, PageHomeActivity.class));
					// Finishing removes the splash from the back stack.
					finish();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			
			mSplashView.startAnimation(alphaanimation);
		}
	}
	
	public void SyncBannerinfo() {
		// Created from onPostExecute on the main thread, so handleMessage runs there and may touch
		// mImageAD once the worker thread has set adinfo.
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if((adinfo != null) && !q.a(adinfo.image)) {
					mImageAD.setTag(adinfo.image);
					mImageAD.setTag(mImageAD.getId(), "flip");
					m.a(HomeActivity.this).b(mImageAD, null);
				}
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				bannerinfos = connector.e();
				adinfo = connector.a();
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}
}
