/*
 * Shows the growth level of the UserPoint passed in the intent or restored from saved state, and
 * finishes at once if there is none. onCreate fills the progress bar, texts and avatar from that
 * object, then loads the "leveldetail" web page into a WebView with the current user id and
 * session id added to its query. A background thread posts a two-phase "heartbeat" animation of
 * the avatar to the UI thread every two seconds until onDestroy clears the shared isAnimationSet
 * flag. Links in the page stay in the same WebView, and downloads are handed to an ACTION_VIEW
 * intent.
 */
package com.tordavia.android.activities.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.UserPoint;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class RankDetailActivity extends BaseActivity {
	/**
	 * Saved state is read before the intent extra, and onSaveInstanceState writes it back under
	 * the same key, so a recreated activity shows the same data.
	 */
	private UserPoint userPoint;
	private ProgressBar progress;
	
	private WebView webview;
	private ProgressBar loadingProgressBar;
	
	private ImageView imageView;
	
	/**
	 * Read on every pass of pthread's loop and set false only by stopHeartbeatAnimation, which
	 * ends the loop.
	 */
	private boolean isAnimationSet = true;//设置允许动画执行的标志位
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(null != savedInstanceState) {
			userPoint = (UserPoint)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_USERPOINT");
		} else {
			userPoint = (UserPoint)getIntent().getSerializableExtra("com.tordavia.android.EXTRA_USERPOINT");
		}

		// Finishing here comes before setContentView, so no views exist and pthread is never
		// started.
		if(userPoint == null) {
			finish();
			return;
		}

		statusWindowState = 1;
		setContentView(R.layout.activity_rank_detail);
		setNoTitle();
		initView();
		// Started only after initView because each loop pass animates imageView, which initView
		// assigns.
		pthread.start();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("com.tordavia.android.EXTRA_USERPOINT", userPoint);
	}
	
	@Override
	public void setupViews() {
		
	}
	
	private void initView() {
		progress = (ProgressBar) findViewById(R.id.rank_progress);
		// Percentage of the way through the current level, in integer division, which needs end
		// growth to differ from start growth; with growth 150, start 100 and end 300 it gives 50 *
		// 100 / 200 = 25, and my_growth below shows 300 - 150 = 150 still needed.
		progress.setProgress((userPoint.getGrowth() - userPoint.getStartGrowth()) * 100 / (userPoint.getEndGrowth() - userPoint.getStartGrowth()));
		
		((TextView)findViewById(R.id.my_rank_name)).setText(userPoint.getHonour());
		((TextView)findViewById(R.id.my_level)).setText(getString(R.string.My_level_rank, userPoint.getRank() + ""));
		((TextView)findViewById(R.id.my_point)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.my_growth)).setText(getString(R.string.My_level_growth_need, (userPoint.getEndGrowth() - userPoint.getGrowth()) + ""));
		
		// The avatar comes from getIcon2 through the application's image loader, which loads it
		// into imageView.
		imageView = (ImageView)findViewById(R.id.rank_avater);
		((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(RankDetailActivity.this
				, GlideImageConfig.builder().url(userPoint.getIcon2()).imageView(imageView).build());
		
		findViewById(R.id.get_rank).setOnClickListener(this);
		loadingProgressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		initWebView();
		String sessionId  = CommonUtils.getSysMap(RankDetailActivity.this, "SHARED_SESSION_ID");
		String webUrl = ApiTools.getWebUrlByKey("leveldetail");
		// If the configured URL already has a query, the user id and session id are joined with
		// "&"; otherwise "?" starts the query.
		if(webUrl.contains("?")){
			webview.loadUrl(webUrl + "&userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + sessionId);
		} else {
			webview.loadUrl(webUrl + "?userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + sessionId);
		}
		webview.setDownloadListener(new MyWebViewDownLoadListener());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.get_rank:
			// Opens the "growth" web page in WebviewActivity, titled with the
			// Point_get_grow_up_value string.
			startActivity(WebviewActivity.newIntent(RankDetailActivity.this, getString(R.string.Point_get_grow_up_value), ApiTools.getWebUrlByKey("growth")));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop in pthread leaves at its next check of the flag, so it can run for up to one
		// more two-second sleep after this.
		stopHeartbeatAnimation();
		// The WebView is taken out of its container before destroy so the layout no longer holds
		// it.
		if (webview != null) {
			((LinearLayout)findViewById(R.id.view)).removeView(webview);
			webview.removeAllViews();
			webview.destroy();
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		webview = (WebView)this.findViewById(R.id.webview);
		// 垂直滚动条
		webview.setVerticalScrollBarEnabled(false);
		// enable Javascript
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true); // 这个很关键
		settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		
		// Every load goes to the network instead of the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Appends an app marker to the default user agent string.
		settings.setUserAgentString(settings.getUserAgentString() + "app=wqbb");
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				TordaviaLog.d("shouldOverrideUrlLoading url: " + withoutQuery(url));
				// Loading the URL into the same view and returning true keeps every link inside
				// this WebView; the URL is logged without its query.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap loadedIcon) {
				super.onPageStarted(webView, url, loadedIcon);
				TordaviaLog.d("onPageStarted url: " + withoutQuery(url));
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				TordaviaLog.d("onPageFinished url: " + withoutQuery(url));
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error, the loading bar is hidden, loading is stopped and the page is
				// cleared.
				setLoadingIndictorState(false);
				view.stopLoading();
				view.clearView();
			}
		});
		
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the loading bar is hidden; below that it is shown again if hidden and set
				// to the new value, so it reappears for each later page.
				if(newProgress == 100) {
					loadingProgressBar.setVisibility(View.GONE);
				} else {
					if(loadingProgressBar.getVisibility() == View.GONE) {
            			loadingProgressBar.setVisibility(View.VISIBLE);
            		}
            		loadingProgressBar.setProgress(newProgress);
            	}
				
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	
	// The query carries the session id, so it is kept out of the log
	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		// For "a/b?userId=1" this gives "a/b"; a URL with no '?' is returned unchanged.
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}
	
	private void setLoadingIndictorState(boolean show) {
		loadingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	public class MyWebViewDownLoadListener implements DownloadListener {

		private MyWebViewDownLoadListener() {
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Only the URL is used: it is handed to whatever activity handles ACTION_VIEW for it,
			// and the other download details are ignored.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	private void playHeartbeatAnimation() {
		// First half of the beat: grows from 1.0 to 1.1 around the view's centre and fades to 0.8
		// alpha over 1000 ms, held at its end state so the second half starts from there.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.8f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());//加速
        set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        
        set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Second half: the reverse scale and fade over 1000 ms, not held, so the avatar
				// ends at normal size; the two halves fill the 2000 ms sleep in pthread.
				ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
		                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
		        AnimationSet set = new AnimationSet(true);
		        set.addAnimation(scaleAnimation);
		        set.addAnimation(alphaAnimation);
		        set.setDuration(1000);
		        set.setInterpolator(new DecelerateInterpolator());
		        set.setFillAfter(false);//动画执行完后是否停留在执行完的状态
		        imageView.startAnimation(set);
			}
		});
        
        imageView.startAnimation(set);
	}
	
	private void stopHeartbeatAnimation() {
		isAnimationSet = false;
	}
	
	Thread pthread = new Thread() {
		@Override
		public void run() {
			// Each pass posts one heartbeat to the UI thread and then sleeps 2000 ms; an interrupt
			// only logs its trace and the loop continues while the flag stays true.
			while (isAnimationSet) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playHeartbeatAnimation();
					}
				});
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
