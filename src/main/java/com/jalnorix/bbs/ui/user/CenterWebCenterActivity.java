/*
 * An activity that shows a web page in a WebView, starting from the URL passed as redirect_url,
 * and plays MP3 links through one shared MediaPlayer. onCreate registers a broadcast receiver that
 * can load a new URL into the same WebView, reads the intent extras, configures the WebView and
 * loads the first page. The WebViewClient hides the loading view when a page finishes, swaps in a
 * bundled error page when a load fails, and sends any link containing "mp3" to playaudio. The back
 * key and onDestroy release the player, and onDestroy also unregisters the receiver.
 */
package com.jalnorix.bbs.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

public class CenterWebCenterActivity extends BaseActivity {

	// WebCenter
	WebView webview;
	/**
	 * url_type takes one of these values from the intent, defaulting to URL_CENTER; only URL_ASK
	 * changes behaviour here, in onPageFinished.
	 */
	public static final int URL_CENTER = 0;
	public static final int URL_REDIRECT = -1;
	public static final int URL_ASK = 1;
	public static final int URL_TUCAO = 2;
	public static final int URL_ASSET = -2;
	int url_type;
	String redirect_url = "";
	String asset_url = "";
	String gameId = "";
	String title = "";
	boolean isFromUser =false;
	ImageView btnBack, btnRefresh;
	TextView tvTitle;
	
	public final static String BroadCast_RedirectUrl = "tq.redirect_url";

	/**
	 * WebViewRedirectReceiver
	 * 
	 */

	public class WebViewRedirectReceiver extends BroadcastReceiver {

		public WebViewRedirectReceiver(CenterWebCenterActivity activity) {

		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action case-insensitively. It then shows the WebView, hides the loading
			// view and loads the intent's "url" extra, reaching both views through the enclosing
			// activity's fields.
			if (BroadCast_RedirectUrl.equalsIgnoreCase(intent.getAction())) {
				webview.setVisibility(View.VISIBLE);
				webloadview.setVisibility(View.GONE);
				webview.loadUrl(intent.getStringExtra("url"));
			}
		}
	}
	
	WebViewRedirectReceiver webViewRedirectReceiver;
	@SuppressWarnings("deprecation")
	private void InitWebView() {
		this.webview = ((WebView) findViewById(R.id.webView_luck));
		WebSettings settings = this.webview.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setUserAgentString(AppConstants.USER_AGENT);

		this.webview.setWebViewClient(new WebViewClient()

		{

			public void onReceivedError(WebView view,
					int errorCode, String description,
					String failingUrl) {
				// Skipping the error page itself keeps a failing error page from loading itself
				// again in a loop.
				if (!failingUrl
						.equals("file:///android_asset/www/html/networkErr.html")) {
					reload();
					webloadview.setVisibility(View.VISIBLE);
					view
							.loadUrl("file:///android_asset/www/html/networkErr.html");
				}
			}

			public void onPageStarted(WebView view,
					String url,
					Bitmap favicon)// 开始加载页面
			{
				UiUtils.log("onPageStarted url", url);
			}

			public void onPageFinished(WebView view, String url)// 加载完一个页面
			{
				webloadview.setVisibility(View.GONE);
				
				// For URL_ASK pages, plays asset_url and calls into the page's JavaScript. The
				// extra SetTitle call happens only when the title extra contained a "1" (see
				// onCreate).
				if (CenterWebCenterActivity.this.url_type == CenterWebCenterActivity.URL_ASK) {
					playaudio(asset_url);
					webview.loadUrl("javascript:androidapi.getid(" + gameId
							+ ")");
					if (isFromUser)
					{
						webview.loadUrl("javascript:androidapi.SetTitle(" + "1" + ")");
					}
				}
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The match is made on the lowercased URL. Both branches return true, so the
				// WebView never navigates on its own: MP3 links play as audio and every other link
				// loads in this same view.
				String redirectUrlStr = url.toLowerCase();
				if (redirectUrlStr.contains("mp3")) {

					playaudio(url);
					return true;
				}

				else {
					view.loadUrl(url);
					return true;
				}
			}

		});

		this.webview.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url,
					String userAgent,
					String contentDisposition, String mimetype,
					final long contentLength) {
			}

		});

		this.webview.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves all touch handling to the WebView.
				return false;
			}
		});

	}

	MediaPlayer player;

	/**
	 * Plays one clip at a time: any current player is stopped and released before a new one is
	 * made. Remote http or https MP3s go through MediaPlayer.create, and other MP3 paths are read
	 * from the app's assets. Exceptions are caught and dropped, so a link that fails simply plays
	 * nothing.
	 */
	final void playaudio(String PlayAudioLink) {
		if (PlayAudioLink != "" && PlayAudioLink != null) {

			if ((PlayAudioLink.contains("http://") || PlayAudioLink.contains("https://"))
					&& PlayAudioLink.contains(".mp3")) {
				try {
					Uri uri = Uri.parse(PlayAudioLink);

					if (player != null) {
						player.stop();
						player.release();
						player = null;
					}
					// MediaPlayer.create returns an already prepared player
					player = MediaPlayer.create(getBaseContext(), uri);
					float MVOL = 0.90f;
					player.setVolume(MVOL, MVOL);
					player.start();

				} catch (Exception e) {
				}
			}

			else if (PlayAudioLink.contains(".mp3")) {
				AssetFileDescriptor fileDescriptor = null;
				try {
					String tempPlayAudioLink = PlayAudioLink.replace(
							"file:///android_asset/", "");
					fileDescriptor = getAssets().openFd(tempPlayAudioLink);

					if (player != null) {
						player.stop();
						player.release();
						player = null;
					}
					player = new MediaPlayer();
					// The start offset and length pick out the clip's bytes, because an asset
					// descriptor can point into a larger file.
					player.setDataSource(fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(),
							fileDescriptor.getLength());
					float MVOL = 0.90f;
					player.setVolume(MVOL, MVOL);
					player.prepare();
					player.start();
				} catch (Exception e) {
				} finally {
					// The descriptor is closed in every case, whether playback started or an
					// exception was caught.
					try {
						if (fileDescriptor != null)
							fileDescriptor.close();
					} catch (Exception e) {
					}
				}
			}
		}

	}

	LinearLayout headlayout;
	RelativeLayout webloadview;

	private MyHeaderChildLayout myHeaderLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck);
		// webloadview is looked up before the receiver is registered because onReceive hides it.
		webloadview = (RelativeLayout) findViewById(R.id.webloadview);
		webViewRedirectReceiver = new WebViewRedirectReceiver(this);
		// Only this app may send the redirect: not exported on Android 13 and later, and
		// guarded by the app's own signature permission before that.
		IntentFilter redirectFilter = new IntentFilter(BroadCast_RedirectUrl);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(webViewRedirectReceiver, redirectFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(webViewRedirectReceiver, redirectFilter,
					getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		url_type = getIntent().getIntExtra("url_type", URL_CENTER);
		redirect_url = getIntent().getStringExtra("redirect_url");
		asset_url = getIntent().getStringExtra("asset_url");
		title = getIntent().getStringExtra("title");
		// A missing title becomes empty. A title containing "1" is cut before its first "1" and
		// sets isFromUser, e.g. "Help1" is shown as "Help" and later triggers the SetTitle call.
		title = title == null ? "" : title;
		if (title.indexOf("1") != -1)
		{
			title = title.substring(0, title.indexOf("1"));
			isFromUser = true;
		}
		// InitWebView must run before loadUrl, since it is what assigns webview.
		InitWebView();
		this.webview.loadUrl(this.redirect_url);
		this.myHeaderLayout = (MyHeaderChildLayout) findViewById(R.id.header);
		this.myHeaderLayout.setTitleText(title);
		this.myHeaderLayout.setBtnBackOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Releases the player and unregisters the receiver registered in onCreate, so neither
		// outlives the activity.
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (this.webViewRedirectReceiver != null) 
		    this.unregisterReceiver(this.webViewRedirectReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops any audio, then the default handling runs and leaves the page.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
