/*
 * Splash overlay shown inside PageHomeActivity, wired to the R.id.rlSplash view. It follows
 * HomeActivity's flow: a config load in LoadTask, a banner and ad fetch through a b connector on a
 * worker thread, then a five-second hold. Instead of starting a new activity, it ends by sliding
 * the overlay up and hiding it, and its handler also calls pagehome.InitBannerView.
 * setShowTranslateAnimation slides the overlay back, and the static underAnimation flag stops the
 * two slides from overlapping.
 */
package com.jalnorix.ttfc.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.liux.app.MainApp;
import com.liux.app.c.b;
import com.liux.app.c.e;
import com.liux.app.c.m;
import com.liux.app.d.q;
import com.liux.app.d.r;
import com.liux.app.json.AdInfo;
import com.liux.app.json.BannerInfo;

import java.io.IOException;
import java.util.List;

public class HomeViewAdd {
	PageHomeActivity pagehome;
	View mView;
	Activity mContext;
	ImageView mImageAD;
	public HomeViewAdd(Activity context) {
		mContext = context;
		// Any Activity other than PageHomeActivity makes this cast throw ClassCastException.
		pagehome = (PageHomeActivity)mContext;
		InitView();
	}
	
	/**
	 * Runs on the task's worker thread and, like HomeActivity's version, returns only whether a
	 * network was connected.
	 */
	final boolean InitConfig() {
		final e configLoader = new e(mContext);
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
	
	private void InitView() {
		mView = mContext.findViewById(R.id.rlSplash);
		// An empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the views underneath.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		mImageAD = (ImageView)mView.findViewById(R.id.imageAD);
		mImageAD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((adinfo != null) && !q.a(adinfo.image) && "loaded".equals(mImageAD.getTag(mImageAD.getId()))) {
					r.a(v.getContext(), adinfo.type, adinfo.url);	
				}
			}
		});
		MainApp.a(mContext, mImageAD, 0, 0);
		new LoadTask().execute();
	}
	
	AdInfo adinfo;
	List<BannerInfo> bannerinfos;
	b connector;
	
	class LoadTask extends AsyncTask<Void, Void, Boolean> {

		protected Boolean doInBackground(Void... params) {
			return InitConfig();
		}

		protected void onPostExecute(Boolean swt) {
			// Without a network only a message is shown; loading and the timer go on.
			if (!swt)
				r.a(mContext, mContext.getString(R.string.err_01));
			connector = new b(mContext, Config.API_Banner);
			bannerinfos = connector.b();
			
			SyncBannerinfo();
			MainApp.b().s = connector;
			
			// A 1-to-1 alpha change is invisible; the animation is only a five-second delay before
			// the slide-out.
			AlphaAnimation alphaanimation = new AlphaAnimation(1F, 1F);
			alphaanimation.setDuration(5000L);
			alphaanimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					setHideTranslateAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			mView.startAnimation(alphaanimation);
		}
	}
	
	public void SyncBannerinfo() {
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if((adinfo != null) && !q.a(adinfo.image)) {
					mImageAD.setTag(adinfo.image);
					mImageAD.setTag(mImageAD.getId(), "flip");
					m.a(mContext).b(mImageAD, null);
				}
				// Runs on every message, even when no ad image arrived, so the page builds its
				// banner view once the fetch thread has set bannerinfos.
				pagehome.InitBannerView();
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
	

	public boolean hasInternet() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null && ni.isConnected()) {
        	return true;
        }
        return false;
	}
	
	
	
	/**
	 * Static, so one flag covers every instance. It is false from the start of a slide to its end,
	 * and neither slide method begins while it is false.
	 */
	public static boolean underAnimation = true;
	public boolean isAnimating(){
		return underAnimation;
	}
	
	public void setHideTranslateAnimation(){
		// Slides out only while the overlay is shown and no slide is running.
		if(mView.isShown() && isAnimating()){
			// Moves the view up by the full display height over 300 ms, e.g. from 0 to -1920 on a
			// display 1920 pixels high, then sets it GONE.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mContext.getWindowManager().getDefaultDisplay().getHeight());
			translateAnimation.setDuration(300);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					underAnimation=false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					underAnimation=true;
					if(mView!=null){
						mView.setVisibility(View.GONE);
					}
				}
			});
			mView.startAnimation(translateAnimation);
		}
	}
	
	public void setShowTranslateAnimation(){
		if(!mView.isShown() && isAnimating()){
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mContext.getWindowManager().getDefaultDisplay().getHeight(), 0);
			translateAnimation.setDuration(300);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					underAnimation=false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					underAnimation=true;
					if(mView!=null){
						mView.setVisibility(View.VISIBLE);
					}
				}
			});
			// A GONE view does not draw, so it is made visible before the slide from -height to 0
			// starts.
			mView.setVisibility(View.VISIBLE);
			mView.startAnimation(translateAnimation);
		}
	}
	
	
}
