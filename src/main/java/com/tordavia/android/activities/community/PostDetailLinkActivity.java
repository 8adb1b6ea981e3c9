/*
 * Shows a post whose body is a web page, framed by a native title bar and a favor/comment bottom
 * bar. onCreate takes a post object or a post ID from saved state or the intent, and setupViews
 * calls getContentDetail to fetch the post from the server. On success the bottom bar is built and
 * refreshHeaderView loads the post's link into the WebView. A rotating loading mask is shown and
 * hidden by the WebView's page and progress callbacks. A favor tap sends a request, flips the
 * local favor state at once and broadcasts the updated post.
 */
package com.tordavia.android.activities.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.PostDetailRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.AnimationsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 网页类型的文章详情，模拟原生的外框
 */
public class PostDetailLinkActivity extends BaseActivity implements View.OnClickListener{

	private WebView webView;
	LinearLayout mask;
	/**
	 * Makes sure the rotate animation starts only once while the mask is showing; it is reset when
	 * the mask is hidden.
	 */
	private boolean isAnimationSet = false;
	private ImageView loadingProgress;
	private boolean canOverrideUrl = true;
	/**
	 * Used as the key for fromDetail in both the launching intent and the saved state.
	 */
	public static String fromFlag = "POSTDETAIL";
	private PostItem mTopListItem;
	TextView tvFavorView,tvCommentView;
	/**
	 * True when the screen was opened from the detail screen; a comment tap then returns RESULT_OK
	 * instead of starting a new PostDetailActivity.
	 */
	private boolean fromDetail;
	/**
	 * Positions of favor animations still running, so a second tap cannot stack the same
	 * animation; onAnimationEnd removes the entry.
	 */
	private List<Integer> favorFlag = new ArrayList<Integer>();
	private String mPostId;
	AnimationsUtils.AnimationsListener listener = new AnimationsUtils.AnimationsListener() {
		
		@Override
		public void onAnimationStart(int pos) {
		}
		
		@Override
		public void onAnimationEnd(int pos) {
			if(favorFlag.contains(pos)){
				// The Integer cast makes this remove the value, not an index: with pos 2 it
				// removes the entry 2, not the element at index 2.
				favorFlag.remove((Integer)pos);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fields are filled before super.onCreate runs, so they are already set when the base
		// class starts.
		if(savedInstanceState != null){
			mTopListItem = (PostItem) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_POST_DATA");
			fromDetail = savedInstanceState.getBoolean(fromFlag, false);
			mPostId = savedInstanceState.getString("com.tordavia.android.EXTRA_POST_ID");
		}else{
			mTopListItem = (PostItem) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA");
			fromDetail = getIntent().getBooleanExtra(fromFlag ,false);
			mPostId = getIntent().getStringExtra("com.tordavia.android.EXTRA_POST_ID");
		}
		super.onCreate(savedInstanceState);
		// Either a post or an ID is needed to fetch anything; finish() does not return, so
		// setContentView below still runs.
		if (mTopListItem == null && isEmpty(mPostId)) {
			finish();
		}
		setContentView(R.layout.layout_content_detail_link);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    	outState.putSerializable("com.tordavia.android.EXTRA_POST_DATA", mTopListItem);
    	// The boolean is boxed as a Serializable Boolean, which is why getBoolean in onCreate can
    	// read it back.
    	outState.putSerializable(fromFlag, fromDetail);
		outState.putString("com.tordavia.android.EXTRA_POST_ID", mPostId);
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Pet_blog_detail);
		setTitleLeftButton(R.drawable.btn_back_gray, this);
		// State 1 when a post object is already at hand, 0 otherwise; the server fetch below runs
		// in both cases.
		if (mTopListItem != null) {
			setViewState(1);
		} else {
			setViewState(0);
		}
		webView = (WebView) findViewById(R.id.post_link_webView);
		getContentDetail();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(webView !=null){
			webView.onPause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(webView !=null){
			webView.onResume();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(webView !=null){
			webView.removeAllViews();
			webView.destroy();
		}
	}
	
	private String getPostId(){
		// The post object's ID wins over an ID passed on its own.
		return mTopListItem != null ? mTopListItem.getId() : mPostId;
	}
	
	private void setBlogBottom(){
		setBottomView(R.layout.layout_blog_comment);
		refreshBlogBottomView();
	}
	
	private void refreshBlogBottomView(){
		tvFavorView = (TextView) findViewById(R.id.link_blog_favor);
		tvCommentView = (TextView) findViewById(R.id.link_blog_comment);
		tvFavorView.setOnClickListener(this);
		tvCommentView.setOnClickListener(this);
		// A myfavor of 1 means the current user has favored the post; any other value shows the
		// plain gray style.
		tvFavorView.setTextColor(CommonUtils.getColorById(mTopListItem.getMyfavor()==1?R.color.post_favor_color : R.color.gray));
		tvFavorView.setCompoundDrawablesWithIntrinsicBounds(mTopListItem.getMyfavor()==1?R.drawable.icon_favor_true:R.drawable.icon_favor_false,0,0,0);
		tvFavorView.setText(String.valueOf(mTopListItem.getFavor()));
		tvCommentView.setText(String.valueOf(mTopListItem.getComment()));
	}
	
	/**
	 * 设置蒙层（loading效果）
	 * @Title: setMaskVisibility
	 * @param isToVisible true显示loading动画，false取消loading动画
	 */
	private void setMaskVisibility(boolean isToVisible){
		if(isToVisible){
			if(!isAnimationSet){
				Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.scan_rotate);
				LinearInterpolator linearInterpolator = new LinearInterpolator();
				mAnim.setInterpolator(linearInterpolator);
				loadingProgress.startAnimation(mAnim);
				isAnimationSet = true;
			}
			loadingProgress.setVisibility(View.VISIBLE);
		}else{
			canOverrideUrl = false;
			loadingProgress.setVisibility(View.GONE);
			loadingProgress.clearAnimation();
			isAnimationSet = false;
		}
	}
	
	/**
	 * 按可视区域高度设置蒙层和网页，并加载文章链接
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void refreshHeaderView(){
		mask = (LinearLayout) findViewById(R.id.post_masking);
		loadingProgress = (ImageView) findViewById(R.id.post_progressBar);
		setMaskVisibility(true);
		webView = (WebView) findViewById(R.id.post_link_webView);
		Rect frame = new Rect();      
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Visible window height minus the title bar, e.g. a frame from 0 to 1920 with a 144 px
		// title gives 1776; the mask and the WebView both take this height so the mask covers the
		// page exactly.
		int height = (int) (frame.bottom - frame.top - getResources().getDimension(R.dimen.base_titleheight));
		ViewGroup.LayoutParams maskParams = mask.getLayoutParams();
		maskParams.height = height; 
		mask.setLayoutParams(maskParams);
		ViewGroup.LayoutParams contentParams = webView.getLayoutParams();
		contentParams.height = height;
		webView.setLayoutParams(contentParams);
			
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 保存表单数据
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		// The marker is appended straight onto the existing user agent, with no separator in
		// between.
		webSettings.setUserAgentString( webSettings.getUserAgentString() + "app=wqbb");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Returning true consumes long presses, so the WebView's default long-press handling never
		// runs.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				TordaviaLog.d("shouldOverrideUrlLoading url: " + url);
				//在点击请求的是链接时才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				TordaviaLog.d("onPageStarted url: " + url);
				// mTopListItem is set here because refreshHeaderView is only called after a result
				// arrives; the base call happens only for the post's own link.
				if(mTopListItem.getLink().equals(url)){
					super.onPageStarted(view, url, favicon);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				TordaviaLog.d("onPageFinished url: " + url);
				
				// After 200 ms the WebView grows to its content height, which is converted from dp
				// to pixels; at 500 or less it keeps the visible-area height set earlier.
				new Handler()
						.postDelayed(new Runnable() {
							public void run() {
								int newHeight = webView.getContentHeight();
				                TordaviaLog.d("*** " + newHeight + " - " + webView.getHeight());
								if(newHeight > 500){
									newHeight = (int) DeviceUtils.dpToPixel(PostDetailLinkActivity.this, newHeight);
									ViewGroup.LayoutParams params = webView.getLayoutParams();
									params.height = newHeight;
									webView.setLayoutParams(params);
								}
							}
				}, 200);
				// Runs at once, without waiting for the delayed resize above.
				setMaskVisibility(false);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				setMaskVisibility(false);
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				//直到网页加载完成100%再显示webview界面
				if(newProgress == 100){
					setMaskVisibility(false);
				}else {
					if(loadingProgress.getVisibility() == View.GONE){
						setMaskVisibility(true);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
			
		});
		webView.loadUrl(mTopListItem.getLink());

	}
	
	private void getContentDetail() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getPostId());
		params.put("favorSnapshot", String.valueOf(true));
		// Asks for up to 8 recent favor users, the same cap changeFavorState keeps when it adds
		// the current user.
		params.put("favorSnapshotLimit", String.valueOf(8));
		post(ApiTools.SAMPLE_API_POST_GET, params,
				new AsyncHttpRespHandler(this) {
					
					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure; state 2 is set only when there is still
						// no post to show.
						if (mTopListItem == null) {
							setViewState(2);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
						super.onSuccess(statusCode, headers, errorResponse);
						// responseResult is the response text kept by the base handler.
						PostDetailRsp rsp = gson.fromJson(
								responseResult, PostDetailRsp.class);
						if (rsp.getError() != null) {
							// On a server error the empty/failure view is shown and the bottom bar
							// is hidden, so a favor or comment tap cannot reach a post that was
							// not loaded.
							setStateFailOrEmpty(
									R.drawable.default_list_empty_icon,
									rsp.getError().getMsg(), 0);
							if(mBottomView != null){								
								mBottomView.setVisibility(View.GONE);
							}
							return;
						} else if (rsp.getResult() != null) {
							// The server copy replaces any post passed in; the bottom bar is set
							// before the page starts loading so its counts come from this copy.
							mTopListItem = rsp.getResult();
							setBlogBottom();
							// 刷新内容页
							refreshHeaderView();
							setViewState(1);
						}
					}

				}, false);

	}
	
	/**
	 * 发出点赞请求
	 * @Title: sendfavor
	 */
	private void sendFavor(){
		if (mTopListItem == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("postId", getPostId());
		post(ApiTools.SAMPLE_API_POST_FAVOR, params,
				new AsyncHttpRespHandler(this) {
				}, false);
		// The local state flips right after the request is sent, without waiting for the reply.
		changeFavorState();
	}
	
	/**
	 * 改变点赞状态
	 */
	private void changeFavorState(){
		Author author = UserInforUtils.createAuthorObjectForuserself();
		if(mTopListItem.getMyfavor() == 0){
			mTopListItem.setMyfavor(1);
			mTopListItem.setFavor(mTopListItem.getFavor()+1);
			if(mTopListItem.getLatestFavorUsers() == null){
				mTopListItem.setLatestFavorUsers(new ArrayList<Author>());
			}
			// Keeps the list at 8 at most: with 8 users, index 7 is dropped and the current user
			// is put at the front, leaving 8.
			if(mTopListItem.getLatestFavorUsers().size() >= 8){
				mTopListItem.getLatestFavorUsers().remove(7);
			}
			mTopListItem.getLatestFavorUsers().add(0,author);
			tvFavorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_true,0,0,0);
			tvFavorView.setText(String.valueOf(mTopListItem.getFavor()));
			tvFavorView.setTextColor(CommonUtils.getColorById(R.color.post_favor_color));
			// Position 2 is the only one used here, so a new animation waits until the previous
			// one has ended.
			if(!favorFlag.contains(2)){
				favorFlag.add(2);
				AnimationsUtils.addFavorToWindow(this,listener,2);
			}
		}else{
			mTopListItem.setMyfavor(0);
			mTopListItem.setFavor(mTopListItem.getFavor()-1);
			tvFavorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_false,0,0,0);
			tvFavorView.setText(String.valueOf(mTopListItem.getFavor()));
			tvFavorView.setTextColor(CommonUtils.getColorById(R.color.gray));
			if(mTopListItem.getLatestFavorUsers() != null){
				// Entries are matched by author ID; the break right after the remove stops the
				// loop, so the list is not walked again after it changed.
				for (Author favorAuthor : mTopListItem.getLatestFavorUsers()) {
					if(author != null) {
						if(author.getId().equals(favorAuthor.getId())){
							mTopListItem.getLatestFavorUsers().remove(favorAuthor);
							break;
						}
					}
				}
			}
		}
		// Sends the updated post, with its new count and favor users, to the rest of the app.
		Intent intent = new Intent("com.tordavia.android.favorPost");
		intent.putExtra("com.tordavia.android.EXTRA_POST_DATA",mTopListItem);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.link_blog_favor) {
			sendFavor();
		} else if (id == R.id.link_blog_comment) {
			// Opened from the list, the comment tap opens the native detail screen with the post;
			// opened from the detail screen, it just returns there. This screen finishes either
			// way.
			if(!fromDetail){
				Intent i = new Intent(this, PostDetailActivity.class);
				i.putExtra("link", true);
				i.putExtra("com.tordavia.android.EXTRA_POST_DATA", mTopListItem);
				startActivity(i);				
			}else {
				setResult(RESULT_OK);
			}
			finish();
		} else if (id == R.id.title_left_btn) {
			finish();
		}
	}

}
