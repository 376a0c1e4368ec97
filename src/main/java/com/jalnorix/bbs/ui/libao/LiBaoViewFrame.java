/*
 * A fragment that shows an auto-scrolling banner carousel above a three-tab pager, and fetches
 * banner data through BannerLiBaoConnector2 once the view is built. onCreateView sets the context
 * and routes gesture results to show(). It then calls initView, which inflates the layout, builds
 * the carousel over the still-empty bannerinfos list, sets up the pager and tab indicator, and
 * starts the banner request. The request's callback refills that same list and refreshes the
 * carousel. Vertical swipes slide the whole root view to hide or reveal the banner, and isUp,
 * isDown and isAnimation decide which slide is allowed.
 */
package com.jalnorix.bbs.ui.libao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.LiBaoBannerJson;
import com.jalnorix.bbs.db.entity.LibaoBannerInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.BannerLiBaoConnector2;
import com.jalnorix.bbs.widget.viewpagerindicator.TabPageIndicator;
import com.jalnorix.lib.widget.ViewFlow;
import com.jalnorix.lib.widget.ViewFlowCircleIndicator;
import com.jalnorix.lib.widget.ViewFlowLiBaoBannerImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiBaoViewFrame extends Fragment {
	private Context mContext;
	private View mView;
	GestureDetector gestureDetector;
	
	//Slider
	FrameLayout mBannerView;
	ViewFlow mViewFlow;
	ViewFlowCircleIndicator mViewFlowIndic;
	ViewFlowLiBaoBannerImageAdapter mViewFlowAdapter;
	TextView mViewFlowTitle;
	/**
	 * This single list instance is given to the adapter in InitBannerView, refilled in place by
	 * bannerCallback and handed to the adapter again in RefreshBannerView.
	 */
	List<LibaoBannerInfo> bannerinfos = new ArrayList<LibaoBannerInfo>();
	boolean isRefresh;
	// 动画
	boolean isAnimation = true;
	boolean isUp = true ;
	boolean isDown = false;
	
	/**
	 * Runs from initView before any data arrives, so bannerinfos is empty and the side buffer and
	 * selection both start at 0; RefreshBannerView re-applies them once banners load. It needs
	 * mBannerView and mContext already set, and the carousel advances every 4000 ms.
	 */
	final void InitBannerView() {
		mViewFlow = (ViewFlow) mBannerView.findViewById(R.id.bannerview_viewflow);
		mViewFlowIndic = (ViewFlowCircleIndicator) mBannerView.findViewById(R.id.bannerview_viewflowindic);
		mViewFlowTitle = (TextView) mBannerView.findViewById(R.id.bannerview_viewflowtitle);
        mViewFlowAdapter = new ViewFlowLiBaoBannerImageAdapter(mContext, bannerinfos,mViewFlowTitle);
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setSideBuffer(bannerinfos.size());
        mViewFlow.setFlowIndicator(mViewFlowIndic);
        mViewFlow.setSelection(bannerinfos.size());
        mViewFlow.setTimeSpan(4000);
        mViewFlow.startAutoFlowTimer();
	}

	/**
	 * Runs after bannerCallback refills bannerinfos. With 3 banners, the side buffer and starting
	 * selection both become 3, and the circle indicator re-measures for the new count.
	 */
	final void RefreshBannerView() {
		mViewFlowAdapter.setDataSet(bannerinfos);
		mViewFlow.setSideBuffer(bannerinfos.size());
		mViewFlow.setSelection(bannerinfos.size());
		mViewFlowIndic.reMeasureWidthHeight();
	}	
	
	static final String[] CONTENT = new String[] { "领号", "淘号", "存号箱" };

	/**
	 * The page count comes from CONTENT (3) but the pages come from fragmentList, so fragmentList
	 * must hold that many fragments, in the same order as the tab titles.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {

			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length];
		}
	}

	ArrayList<Fragment> fragmentList;
	LiBaoLinghaoFragment lblinghaofragment;
	LiBaoTaohaoFragment lbtaohaofragmet;
	LiBaoCunhaoFragment lbcunhaofragment;
	BannerLiBaoConnector2 bannerConnector;

	final void getSlider() {
		// Passes the callback to the connector and also feeds the connector's return value
		// straight into that same callback; a null value leaves bannerinfos unchanged.
		bannerCallback.result(bannerConnector.getLibaoBanner(bannerCallback));
	}

	ConnectionCallback bannerCallback = new ConnectionCallback() {

		@SuppressWarnings("unchecked")
		public void result(Object means) {
			 // isRefresh is set on every reply, including a null one.
			 isRefresh = true;
			if (means != null) {
				List<LibaoBannerInfo> b = ((LiBaoBannerJson) means).List;
				// Clearing before addAll keeps repeated replies from stacking duplicate banners.
				bannerinfos.clear();
				bannerinfos.addAll(b);
				RefreshBannerView();
			}
		}
	};

	private void initView() {
		mView = View.inflate(mContext, R.layout.frame_libaoview, null);
		// Order matters here: the banner view must be found before InitBannerView, and the request
		// starts last so its callback finds the adapter already built.
		mBannerView = ((FrameLayout) this.mView.findViewById(R.id.bannerview));
		InitBannerView();
		
		fragmentList = new ArrayList<Fragment>();
		lblinghaofragment = new LiBaoLinghaoFragment();
		lbtaohaofragmet = new LiBaoTaohaoFragment();
		lbcunhaofragment = new LiBaoCunhaoFragment();

		fragmentList.add(lblinghaofragment);
		fragmentList.add(lbtaohaofragmet);
		fragmentList.add(lbcunhaofragment);

		MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager());
		ViewPager pager = (ViewPager) mView.findViewById(R.id.pager);
		// With only three pages, a limit of 3 keeps every tab fragment alive while the user
		// switches tabs.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		TabPageIndicator indicator = (TabPageIndicator) mView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		bannerConnector = new BannerLiBaoConnector2(mContext);
		getSlider();
	}
	
	final void show(int Position){
		// Only an up gesture while the banner is shown (isUp) hides it, and only a down gesture
		// while it is hidden (isDown) shows it; other gesture codes are ignored.
		switch (Position) {
		case BuileGestureExt.GESTURE_UP:
			if (isUp == true) {
				setHideTranslateAnimation();
			}
			break;
		case BuileGestureExt.GESTURE_DOWN:
			if (isDown == true) {
				setShowTranslateAnimation();
			}
			break;
		default:
			break;
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initView, which inflates the layout and builds the banner
		// adapter with it.
		mContext = getActivity();
		// 初始化手势
		gestureDetector = new BuileGestureExt(getActivity(),new BuileGestureExt.OnGestureResult() {
			@Override
			public void onGestureResult(final int whichGesture) {
				LiBaoViewFrame.this.show(whichGesture);
			}
		}).Buile();
		
		initView();
		return mView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * 创建隐藏布局的平移动画
	 */
	public void setHideTranslateAnimation() {
		if (isAnimation) {
			// Moves the whole root view up by the banner's height, e.g. 0 to -240 px over 300 ms
			// for a 240 px banner. At the end the banner is set GONE, so the pager takes its
			// space.
			TranslateAnimation mHiddenAction = new TranslateAnimation(
					0.0f, 0.0f, 0.0f, -mBannerView.getHeight());
			mHiddenAction.setDuration(300);
			mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isAnimation = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimation = true;
					isUp = false;
					isDown = true;
					if (mBannerView != null) {
						mBannerView.setVisibility(View.GONE);
					}
				}
			});
			mView.startAnimation(mHiddenAction);
		}
	}

	/**
	 * 创建显示布局的平移动画
	 */
	public void setShowTranslateAnimation() {
		if (isAnimation) {
			// Starts the root view one banner-height above its place and slides it down to 0. The
			// banner is made visible as the slide starts, so it moves in together with the rest of
			// the view.
			TranslateAnimation mShowAction = new TranslateAnimation(
					0.0f, 0.0f, -mBannerView.getHeight(), 0.0f);
			mShowAction.setDuration(300);
			mShowAction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isAnimation = false;
					mBannerView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimation = true;
					isUp = true;
					isDown = false;
					if (mBannerView != null) {
						mBannerView.setVisibility(View.VISIBLE);
					}
				}

			});
			mView.startAnimation(mShowAction);
		}
	}
}
