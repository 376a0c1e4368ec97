/*
 * Shows one forum's post list inside a fragment. It reads the forum id, sub-forum id, post type
 * and titles from the host activity's intent, then loads forum details (counts, icon, post-type
 * tabs, sub-forums, the user's join and check-in status) and the first page of posts. Every list
 * page goes to the shared `callback`: page 0 moves rotating articles into a header TextSwitcher
 * and replaces the rows, while later pages are appended. Titles rotate through mFlipTask reposting
 * itself on `handler`; this starts with the first page result or onResume and stops in onPause. A
 * receiver for login, logout and register broadcasts reloads the forum details.
 */
package com.jalnorix.bbs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.db.entity.PostType;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ForumInfoConnector;
import com.jalnorix.bbs.http.connection.ForumInfoListConnector;
import com.jalnorix.bbs.http.connection.JoinClockConnector;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.ForumInfoResponse;
import com.jalnorix.bbs.http.response.HttpResponse;
import com.jalnorix.bbs.ui.adapter.MyForumListAdapter;
import com.jalnorix.bbs.ui.user.ForumLoginActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.bbs.widget.MyHeaderLayout;
import com.jalnorix.bbs.widget.MyHeaderLayout.OnHeaderCheckListener;
import com.jalnorix.lib.util.MyBroadcastReceiver;
import com.jalnorix.lib.util.MyBroadcastReceiver.OnBroadcastReceivedListener;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.ToastUtil;
import com.jalnorix.lib.widget.PullToRefreshView;
import com.jalnorix.lib.widget.PullToRefreshView.OnFooterRefreshListener;
import com.jalnorix.lib.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块帖子列表Fragment
 *
 */

public class ForumListFragment extends Fragment implements OnClickListener,OnItemClickListener,ViewFactory,OnFooterRefreshListener,OnHeaderRefreshListener{
	Context context;
	
	/**
	 * Next page index to request. At 0 the next result replaces the list and callback sets this to
	 * 1; after that, results are appended and this only grows when a page is non-empty.
	 */
	int page=0;
	MyForumListAdapter forumAdapter;
	/**
	 * Rows given to forumAdapter. This is set from the connector cache in initViewData, then
	 * replaced by each first-page result.
	 */
	List<Article> listArticle=new ArrayList<Article>();
	/**
	 * Articles flagged IsRotate are taken out of the first page and kept here; their titles cycle
	 * in the header switcher.
	 */
	List<Article> listRotArticle=new ArrayList<Article>();
	String id;
	String child_id;
	private String title;
	private String child_title;
	private boolean isFromUser=false;
	private final String Forum_Activity_Id="4300";
	/**
	 * Post-type id from the intent, 0 by default; setType highlights the tab whose PostType.Id
	 * equals it.
	 */
	int typeId;
	private boolean isShowHead=true;
	
	//帖子分类TextView的容器
	private LinearLayout layout;
	private LinearLayout layout_sub;	
	ForumInfoListConnector forumInfoCon;
	/**
	 * Forum whose details and posts are loaded: child_id when initView accepts it, otherwise id.
	 */
	String currentId;
	
	/**
	 * Last forum-details result, read later by initClock, initBtnPublish and clockListener, so
	 * each of them checks for null until initForumInfo has returned.
	 */
	ForumInfoResponse response;
	
	private JoinClockConnector joinClockCon;
	
	TextView tv_settled;
	TextView tv_count;	
	private TextView tv_shengwang;
	TextSwitcher textSwitcher;
	
	ImageView img_icon;
	
	private MyBroadcastReceiver myBroadCastReceiver;
	
	private Button btn_publish;
	private Button btn_more;
	private Button btn_clock;
	/**
	 * Header row inflated in setSwitch that holds textSwitcher; callback removes it when a first
	 * page has no rotating articles.
	 */
	LinearLayout headView;
	
	private HorizontalScrollView horScrollView;
	HorizontalScrollView horSubForums;
	MyHeaderLayout myHeaderLayout;
	/**
	 * Created in initHandler and nulled in removeHandler; used only to queue the delayed first
	 * tick after a resume.
	 */
	Handler mHandler;
	PullToRefreshListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum_info, null);
		context=getActivity();	
		// Intent extras must be read before initView, which uses isShowHead, child_id, title and
		// forumInfoCon.
		id=getActivity().getIntent().getStringExtra("id");
		child_id=getActivity().getIntent().getStringExtra("child_id");
		typeId=getActivity().getIntent().getIntExtra("typeId", 0);
		title=getActivity().getIntent().getStringExtra("title");
		child_title=getActivity().getIntent().getStringExtra("child_title");
		isFromUser=getActivity().getIntent().getBooleanExtra("isFromUser", false);
		isShowHead = getActivity().getIntent().getBooleanExtra("isShowHead", true);
		// The connector must exist before initView sends the first list request through it and
		// before initViewData reads its cache.
		forumInfoCon=new ForumInfoListConnector(context,id);
		
		
		initView(v);		
		setViewListener();
		initViewData();
		
		// The overlay is dismissed by both initForumInfo's result and the list callback, whichever
		// runs.
		Loading.showLoading(context);
		initForumInfo();
		
		initBroad();
		return v;
	}
	
	/**
	 * Sends a join or check-in request for currentId; the connector is created once and reused.
	 */
	final void doSignInOrClock(String type){		
		Loading.showLoading(context);
		if(joinClockCon==null){
			joinClockCon=new JoinClockConnector(context);
		}
		joinClockCon.signInOrClock(currentId,type, new ConnectionCallback() {			
			public void result(Object obj) {
				if(obj!=null){
					HttpResponse resp=(HttpResponse)obj;
					// "203" counts as success: buttons are redrawn from the UserStatus already
					// held in response, not from a new fetch, and publish is shown. Any other code
					// shows the server message, and a null result only hides the overlay.
					if(resp.ResultCode.equals("203")){
						if(response != null && response.UserStatus != null)
						initClock(response.UserStatus.CanCheckin, response.UserStatus.CanReside, response.UserStatus.ForumLevel);
						btn_publish.setVisibility(View.VISIBLE);
					}else{
						ToastUtil.getToast(context, resp.Message);
					}
				}
				Loading.dismissLoading();
			}
		});		
	}
	/**
	 * 用来初始化各种布组件
	 * @param v
	 */
	private void initView(View v){		
		horSubForums=(HorizontalScrollView)v.findViewById(R.id.hScrollView_SubForums);
		tv_settled=(TextView)v.findViewById(R.id.tv_settled_count);
		tv_count=(TextView)v.findViewById(R.id.tv_invitation_count);
		
		myHeaderLayout=(MyHeaderLayout)v.findViewById(R.id.myheader);
		myHeaderLayout.setVisibility(isShowHead ? View.VISIBLE : View.GONE);
		
		btn_publish=(Button)v.findViewById(R.id.btn_foruminfo_publish);	
		img_icon=(ImageView)v.findViewById(R.id.img_game_icon);		
		btn_more=(Button)v.findViewById(R.id.btn_more);		
		btn_clock=(Button)v.findViewById(R.id.btn_clock);		
		tv_shengwang=(TextView)v.findViewById(R.id.tv_shengwang);
		horScrollView=(HorizontalScrollView)v.findViewById(R.id.hScrollView);
		listView=(PullToRefreshListView)v.findViewById(R.id.listView);
		listView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
		// Only pulling up at the end is enabled; it calls MyRefresh.onPullUpToRefresh to fetch the
		// next page.
		listView.setMode(Mode.PULL_FROM_END);
		
		// setSwitch inflates headView, so it must run before the header is added.
		setSwitch();
		// Added before initViewData calls setAdapter, since ListView on older Android versions
		// only takes header views before an adapter is set.
		listView.getRefreshableView().addHeaderView(headView);
		listView.setOnRefreshListener(new MyRefresh());
		// A usable child_id means a sub-forum is shown. The header lists parent and child titles,
		// and choosing any option but 1 reopens ForumInfoActivity with the two ids swapped, then
		// closes this activity.
		if(child_id!=null&&!StringUtils.isEmail(child_id)&&child_id.length()>0){
			currentId=child_id;
			myHeaderLayout.setHeaderChechTitle(title,child_title);
			myHeaderLayout.setOnHeaderCheckListener(new OnHeaderCheckListener() {				
				public void onHeaderCheck(TextView tv, Button btn, int selectType) {
					if(selectType!=1){
						Intent intent=new Intent(context,ForumInfoActivity.class);
						intent.putExtra("id", currentId);
						intent.putExtra("child_id", id);
						context.startActivity(intent);
						getActivity().finish();
					}
				}
			});
		}else{
			currentId=id;
		}
		// First list request. page is still 0 here, so the result replaces the rows.
		forumInfoCon.getForumInfoByType(currentId,typeId, callback);
	}
	/**
	 * 初始化list数据，
	 * ListView得获取设配器，用来填充listview控件的条目
	 */
	private void initViewData(){
		// The adapter starts on the connector's cached articles; the first page result replaces
		// them through setList.
		listArticle=forumInfoCon.getCacheData();
		forumAdapter=new MyForumListAdapter(context, listArticle);
		myHeaderLayout.setTitleText(title);
		// Opened from a user screen, the header drops its user and search buttons.
		if(isFromUser){
			myHeaderLayout.removeUser();
			myHeaderLayout.removeSearch();
		}
		listView.setAdapter(forumAdapter);
	}
	/**
	 * 初始化handler
	 */
	private void initHandler(){
		// onResume calls this, and a new Handler is needed after removeHandler has nulled the old
		// one.
		if(mHandler==null){
			mHandler=new Handler();
		}
		
		// Only schedules a tick when rotating articles already exist, as on a resume after the
		// first page has loaded; on first creation callback starts rotation itself.
		if(listRotArticle.size()>0){
			mHandler.postDelayed(mFlipTask, 2000);
		}
	}
	/**
	 * 轮播标题的Handler，轮播列表为空时停止轮播并移除列表头部
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			UiUtils.log("listRotArticle大小--- "+listRotArticle.size());
			// With nothing to rotate, the tick chain is cut and the header row is dropped from the
			// list.
			if (listRotArticle.size() == 0) {
				handler.removeCallbacks(mFlipTask);				
				listView.getRefreshableView().removeHeaderView(headView);
			} else {				
				// While isChangeList is true a tick changes no title.
				if(isChangeList){					
					super.handleMessage(msg);
					return;
				}else{										
					// index names the next title to show and wraps at the end. With 3 rotating
					// articles the ticks show 0, 1, 2, then index 3 resets to 0.
					if(index>=listRotArticle.size()){
						index=0;
					}
					textSwitcher.setText(listRotArticle.get(index).Title);
					super.handleMessage(msg);	
					index ++;
				}
			}
		}
	}
	/**
	 * MyHandler对象
	 */
	MyHandler handler=new MyHandler();
	
  /**
   * 请求版块信息，结果保存在response中并刷新界面
   */
	final void initForumInfo(){
		
		new ForumInfoConnector(context).getForumInfo(currentId, new ConnectionCallback() {
			
			public void result(Object obj) {
				// A null result leaves the current header untouched and only hides the overlay.
				response=(ForumInfoResponse)obj;
				if (response != null) {
					UiUtils.log(response.Id);
					tv_settled.setText(response.ResidentCount + "");
					tv_count.setText(response.PostCount + "");
					myHeaderLayout.setTitleText(response.Name);
					ImageLoader.getInstance().displayImage(response.Icon,
							img_icon);
					// setType reads response.PostTypes, so it must run after response is set.
					setType();
					if (response.SubForums != null
							&& response.SubForums.size() != 0) {
						setSubForums(response.SubForums);
					}
					if (response != null && response.UserStatus !=null) {
						initClock(response.UserStatus.CanCheckin,
								response.UserStatus.CanReside,
								response.UserStatus.ForumLevel);
					} else {
						// Without UserStatus the buttons are drawn as if check-in were allowed,
						// joining not allowed and the level "0".
						initClock(true, false, "0");
					}
					initBtnPublish();
				}
				Loading.dismissLoading();
			}
		});
	}
	/**
	 * 定时切换轮播标题
	 */
	Runnable mFlipTask=new Runnable() {		
		@Override
		public void run() {		
			// Each tick sends an empty message; MyHandler.handleMessage does the title change.
			Message msg=new Message();
			handler.sendMessage(msg);
			// Reposts itself, replacing any tick already queued, so one chain changes the titles
			// every 2000 ms until mFlipTask is removed from handler.
			handler.removeCallbacks(mFlipTask);
			handler.postDelayed(mFlipTask, 2000);
		}
	};
	/**
	 * 设置帖子分类按钮
	 */
	final void setType(){		
		// Each call builds a new tab row from response.PostTypes and replaces the contents of
		// horScrollView.
		layout=new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// A single LayoutParams object, 27dp high with 5dp side margins, is shared by every tab.
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.Dp2Px(context, 27));
		layout.removeAllViews();
		for (PostType info : response.PostTypes) {
			TextView tv=new TextView(context);
			tv.setText(info.Name);
			tv.setTag(info.Id);
			// Clicks go to this fragment's onClick, which reloads the list for the tab's tag.
			tv.setOnClickListener(this);
			tv.setPadding(UiUtils.Dp2Px(context, 10),0, UiUtils.Dp2Px(context, 10), 0);
			tv.setGravity(Gravity.CENTER);
			layoutParams.setMargins(UiUtils.Dp2Px(context, 5), 0, UiUtils.Dp2Px(context, 5), 0);
			tv.setLayoutParams(layoutParams);
			
			if(info.Id==typeId){
				// getResources needs the fragment to be attached; when it isn't, the tab keeps
				// default styling.
				if(isAdded()){
					tv.setBackgroundResource(R.drawable.btn_pink_bg_3);
					tv.setTextColor(getResources().getColor(R.color.pink_color));
				}			
			}else{
				if(isAdded()){
					tv.setBackgroundResource(R.drawable.btn_gray_bg_3);
					tv.setTextColor(getResources().getColor(R.color.gray));
				}			
			}		
			layout.addView(tv);
		}
		horScrollView.removeAllViews();
		horScrollView.addView(layout);
	}
	
	final void setSubForums(List<Forum> list){
		// The more button appears only when there are sub-forums to show.
		btn_more.setVisibility(View.VISIBLE);
		layout_sub=new LinearLayout(context);
		layout_sub.setGravity(Gravity.CENTER_VERTICAL);
		layout_sub.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(UiUtils.Dp2Px(context, 65), LinearLayout.LayoutParams.MATCH_PARENT);
		layout_sub.removeAllViews();
		
		// First chip, tag 1000. It opens ForumInfoActivity with both id and child_id set to the
		// parent id, so currentId there becomes the parent, and it does not finish this activity.
		TextView tv=new TextView(context);
		tv.setText("广场");
		tv.setTag(1000);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(UiUtils.Dp2Px(context, 10),0,UiUtils.Dp2Px(context, 10), 0);
		tv.setBackgroundResource(R.color.black);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				Intent intent=new Intent(context,ForumInfoActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("child_id", id);
				context.startActivity(intent);
				hiddenAnimation();
			}
		});
		layout_sub.addView(tv);
		for (Forum info : list) {
			TextView tv2=new TextView(context);
			tv2.setText(info.Name);
			tv2.setTag(info.Id);
			// Each chip's tag holds its Forum.Id, which MyForumClickListener compares to
			// currentId.
			tv2.setOnClickListener(new MyForumClickListener());
			layoutParams.setMargins(UiUtils.Dp2Px(context, 5), 0, UiUtils.Dp2Px(context, 5), 0);
			tv2.setLayoutParams(layoutParams);
			tv2.setGravity(Gravity.CENTER);
			tv2.setBackgroundResource(R.color.black);
			tv2.setTextColor(getResources().getColor(R.color.white));
			layout_sub.addView(tv2);
		}
		horSubForums.removeAllViews();
		horSubForums.addView(layout_sub);
		
	}
	
	
	/**
	 * When logged in: if joining is allowed (canClock) the button shows in_selected; else if
	 * check-in is allowed it shows clock_selected; else the button is hidden and the reputation
	 * level shown instead. Logged-out users always see in_selected, and a click leads to login.
	 */
	final void initClock(boolean canSignIn,boolean canClock,String shengWang){

		if(AppConstants.isLogined){
			if(canClock){
				btn_clock.setBackgroundResource(R.drawable.in_selected);
			}else{
				if(canSignIn){					
					btn_clock.setBackgroundResource(R.drawable.clock_selected);
				}else{
					btn_clock.setVisibility(View.GONE);
					tv_shengwang.setVisibility(View.VISIBLE);
					tv_shengwang.setText("声望："+shengWang);
				}
			}
		}else{
			btn_clock.setBackgroundResource(R.drawable.in_selected);
		}
	}
	
	final void initBtnPublish(){
		// Logged-out users always see publish, since its click leads to login. Logged-in users see
		// it only when TypesCanPost is non-empty.
		if(!AppConstants.isLogined){
			btn_publish.setVisibility(View.VISIBLE);
		}else{
			if(response!=null&&response.UserStatus!=null&&response.UserStatus.TypesCanPost.size()>0){
				btn_publish.setVisibility(View.VISIBLE);
			}else{
				btn_publish.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示子版块栏
	 */
	final void showAnimation(){
		// The bar is made visible first so the scale from 0 to 1 can be seen.
		horSubForums.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(horSubForums, "scaleY", 0.0f,1.0f).setDuration(300).start();

	}
	/**
	 * 隐藏子版块栏
	 */
	final void hiddenAnimation(){
		ObjectAnimator.ofFloat(horSubForums, "scaleY", 1.0f,0.0f).setDuration(300).start();
		// The bar is set to GONE after 300 ms, the length of the scale animation, so it shrinks
		// before it vanishes.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			public void run() {
				horSubForums.setVisibility(View.GONE);
			}
		}, 300);
	}
	/**
	 * 设置系统的点击监听事件
	 */
	private void setViewListener(){
		listView.setOnItemClickListener(this);
		myHeaderLayout.setBtnBackOnClickListener(backClickListener);
		btn_publish.setOnClickListener(publishClickListener);
		btn_clock.setOnClickListener(clockListener);
		// btn_more shares clockListener, which switches on the view id.
		btn_more.setOnClickListener(clockListener);
	}
	
	/**
	 * 初始化广播接收者：用来接收其他时间传送过来的命令，
	 * 包括   "com.jalnorix.bbs.action.LoginSuccess"
	 * 		"com.jalnorix.bbs.action.LoginOutSuccess"
	 * 		"com.jalnorix.bbs.action.RegisterSuccess"
	 */
	private void initBroad(){
		myBroadCastReceiver=new MyBroadcastReceiver(new OnBroadcastReceivedListener() {
			
			public void onBroadcastReceived(Context context, Intent intent) {
				// Rebuilds the connector for the parent id and reloads forum details, so the clock
				// and publish buttons match the new login state; the list itself is not fetched
				// again.
				forumInfoCon = new ForumInfoListConnector(context,
						id);
				Loading.showLoading(context);
				initForumInfo();
			}
		});
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.jalnorix.bbs.action.LoginSuccess");
		filter.addAction("com.jalnorix.bbs.action.LoginOutSuccess");
		filter.addAction("com.jalnorix.bbs.action.RegisterSuccess");		
		// Registered on the host activity and unregistered in onDestroy.
		context.registerReceiver(myBroadCastReceiver, filter);		
	}
	
	private android.view.View.OnClickListener publishClickListener=new OnClickListener() {		
		public void onClick(View v) {
			// Logged-out users go to login; otherwise the publish screen gets both the shown forum
			// and the parent id.
			if(!AppConstants.isLogined){
				startActivity(new Intent(context,ForumLoginActivity.class));
			}else{
				Intent intent=new Intent(context,ForumPublishActivity.class);
				intent.putExtra("currentId", currentId);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		}
	};
	
	private android.view.View.OnClickListener backClickListener=new OnClickListener() {		
		public void onClick(View v) {
			getActivity().finish();
		}
	};
	
	private android.view.View.OnClickListener clockListener=new OnClickListener() {		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_more:
				// isShown toggles the sub-forum bar between hidden and shown.
				if(horSubForums.isShown()){
					hiddenAnimation();
				}else{
					showAnimation();
				}
				break;
			case R.id.btn_clock:
				if(AppConstants.isLogined){
					if(response!=null&&response.UserStatus!=null){

						// Sends "forun" (join) when CanReside is true, otherwise "clock" when
						// CanCheckin is true, as initClock shows. When neither is allowed nothing is sent.
						if(response.UserStatus.CanReside){
							doSignInOrClock("forun");
						}else if(response.UserStatus.CanCheckin){
							doSignInOrClock("clock");
						}
					}
				}else{
					// Logged-out users are sent to login instead of joining or checking in.
					startActivity(new Intent(context,ForumLoginActivity.class));
				}
				break;
			}
		}
	};
	
	 
	
	class MyRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

		}

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// page is at least 1 once the first page has arrived, so callback appends the result.
			forumInfoCon.getForumInfoByPage(page, callback);
		}
	}
	
	@Override
	public View makeView() {
		// ViewFactory hook: setFactory calls it to create the views textSwitcher flips between.
		return LayoutInflater.from(context).inflate(R.layout.layout_text, null);
	}
	
	private void setSwitch(){
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.forum_list_head, null);
		textSwitcher = (TextSwitcher) headView.findViewById(R.id.textSwitcher);
		textSwitcher.setFactory(this);
		textSwitcher.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		// New titles slide in on the right while the old ones leave on the left.
		Animation in = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		Animation out = AnimationUtils.loadAnimation(context, R.anim.pop_left_out);
		textSwitcher.setInAnimation(in);
		textSwitcher.setOutAnimation(out);
	}
	
	/**
	 * Position of the next rotating title. It is kept when the list reloads, and handleMessage
	 * wraps it.
	 */
	int index = 0;
	

	ConnectionCallback callback = new ConnectionCallback() {

		public void result(Object obj) {
			// This local response is the list result and hides the forum-details field of the same
			// name.
			ForumInfoListResponse response = (ForumInfoListResponse) obj;
			if(response !=null){
				UiUtils.log(response.List.size()+"");
				// Example: a first page of 20 with 2 rotating articles leaves 18 rows and 2 header
				// titles, and page becomes 1.
				if (page == 0) {
					page = 1;
					listArticle = response.List;
				 
					listRotArticle.clear();
					// Walks backward, down to index 0, so that removing a rotating article from
					// listArticle doesn't shift the indexes still to be visited. Rotating articles end
					// up only in the header switcher, not in the list rows.
					for(int i=listArticle.size()-1;i>=0;i--){						
						Article info=listArticle.get(i);
						if(info.IsRotate){
							listRotArticle.add(info);
							listArticle.remove(info);
						}
					}
			 
					if (listRotArticle.size() == 0) {
						listView.getRefreshableView().removeHeaderView(headView);
					} else {
						if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
							listView.getRefreshableView().addHeaderView(headView);
						}
					}
					//只有第一次运行时才执行run
					if(listRotArticle.size()>0){
						// Running the task right away shows the first title at once and starts the
						// 2000 ms chain.
						mFlipTask.run();
						isChangeList = false;
						UiUtils.log("获取数据第一次执行-----");
					}
				} else {
					// An empty page leaves page unchanged, so the next pull-up asks for the same
					// page again.
					if (response.List.size() > 0) {
						page++;
					}					 
					listArticle.addAll(response.List);
				}
				forumAdapter.setList(listArticle);					
				forumAdapter.notifyDataSetChanged();
			}
			Loading.dismissLoading();
			// Ends the pull-up indicator whether or not a result came back.
			listView.onRefreshComplete();
		}
	};
	
	/**
	 * When true, MyHandler skips title changes; callback sets it to false when rotation starts.
	 */
	boolean isChangeList = false;
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(listArticle.size()==0){
			return;
		}
		// Positions include header views. For example, with 2 headers, position 5 maps to
		// listArticle index 3; taps on headers are ignored.
		int headerCount = listView.getRefreshableView().getHeaderViewsCount();
		if(position<headerCount){
			return;
		}
		Intent intent=new Intent(context,ForumInfoActivity2.class);
		intent.putExtra("id", listArticle.get(position-headerCount).Id);
		startActivity(intent);
	}
	
	/**
	 * 子版块点击事件
	 */
	class MyForumClickListener implements OnClickListener{
		 
		public void onClick(View v) {
			String newId = v.getTag().toString();
			UiUtils.log("当前："+currentId+",点击了："+newId);
			// Picking the forum already shown only closes the bar.
			if(newId.equals(currentId)){
				hiddenAnimation();
				return;
			}
			currentId = newId; 
			hiddenAnimation();
			// Reopens the activity with the parent id and the chosen sub-forum as child_id, then
			// closes this one.
			Intent intent=new Intent(context,ForumInfoActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("child_id", currentId);
			startActivity(intent);
			getActivity().finish();
		}
	}
	
	public void onClick(View v) {
		// Post-type tab click: page goes back to 0 and every tab is greyed before the chosen one
		// is marked pink.
		page = 0;
		Loading.showLoading(context);
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setBackgroundResource(R.drawable.btn_gray_bg_3);
			((TextView) layout.getChildAt(i)).setTextColor(getResources()
					.getColor(R.color.gray));
		}
		v.setBackgroundResource(R.drawable.btn_pink_bg_3);
		((TextView) v).setTextColor(getResources().getColor(R.color.pink_color));
		// The tag is the PostType.Id set in setType. page was reset to 0 above and is the page
		// requested, so the result replaces the list.
		forumInfoCon.getForumInfo(currentId,Integer.parseInt(v.getTag()+""),"","create",page,20, callback);
		
	}
	
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer refresh from the other pull widget works like a pull-up: it loads page `page` and
		// appends it.
		forumInfoCon.getForumInfoByPage(page, callback);
	}
	
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header refresh resets page, so the result replaces the rows and the rotating titles.
		page = 0;
		forumInfoCon.getForumInfoByPage(page, callback);
	}
	
	public void onPause() {
		// Rotation stops while the fragment is not in front.
		removeHandler();
		super.onPause();
	}
	
	public void onResume() {
		super.onResume();
		initHandler();
	};
	
	final void removeHandler(){
		// After the first call mHandler is null, so a second call before onResume does nothing.
		if(mHandler!=null){
			// Removes the delayed start queued in initHandler and the ticks reposting on handler.
			mHandler.removeCallbacks(mFlipTask);
			handler.removeCallbacks(mFlipTask);
			mHandler=null;
		}
	}
	
	public void onDestroy() {
		// Removes the receiver kept under the PublishSuccess action by the library's UiUtils, then
		// the login receiver from initBroad.
		com.jalnorix.lib.util.UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.PublishSuccess");
		context.unregisterReceiver(myBroadCastReceiver);
		super.onDestroy();
	}
}
