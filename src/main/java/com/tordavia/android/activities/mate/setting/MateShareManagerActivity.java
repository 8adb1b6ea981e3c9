/*
 * Screen for managing how one device is shared, in one of three modes set by shareStyle: friends,
 * family circle, or the video square. The device and mode come from the launching intent or from
 * saved state. The view is built for that mode, and the shared-user list is fetched into a grid
 * that always ends with an add tile and a remove tile. Each edit (open switch, weekday set, daily
 * time window, time limit, friend permissions, user removal) is posted to the server, and stored
 * values change in the success handlers. mShareStatus holds the last confirmed open state and
 * gates the edit handlers, so while sharing is off only the switch itself responds.
 */
package com.tordavia.android.activities.mate.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InterceptScrollView;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.SelectFriendsActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.HsUserListRsp;
import com.tordavia.android.model.FriendAuthority;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.model.User;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.android.widget.wheelview.LoopListener;
import com.tordavia.android.widget.wheelview.LoopView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: Mate share manager Activity
 */
public class MateShareManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener  {

	/**
	 * Device being edited, kept in onSaveInstanceState; its share status is updated in place by
	 * the success handlers.
	 */
	private MateDevice mateDevice;
	/**
	 * Open/close switch; its listener is this activity's onCheckedChanged.
	 */
	private CheckBox mCheckBox;
	
	/**
	 * Time limit in minutes. It is seeded from the share status, changed by the wheel in
	 * showLimitPopup as soon as an item is picked, and sent by shareLimit.
	 */
	private int LimitTime;
	//0 好友模式，1 亲友圈模式，2 视频广场
	private int shareStyle;
	
	/**
	 * Grid data: shared users first, then two placeholder entries added by addSymbol that render
	 * as the add and remove tiles.
	 */
	private ArrayList<User> mSharedList = new ArrayList<User>();
	/**
	 * Stays null in mode 2, because initView returns before the grid is built.
	 */
	private MyShareAdapter mAdapter;
	/**
	 * When true, each user cell shows its delete button; toggled by the remove tile in
	 * onItemClick.
	 */
	private boolean mIsDelMode = false;
    /**
     * Last open state the server confirmed. It changes only in shareOpen's success handler, so it
     * is the value to restore when a toggle fails.
     */
    private boolean mShareStatus = false;
    /**
     * Set only in mode 0, where initAuthorityView runs.
     */
    private AuthorityAdapter authorityAdapter;
    private TextView timelimit;
    /**
     * Scroll container whose scrolling is turned off while the time-window bar is dragged.
     */
    InterceptScrollView scrollView;
	@Override
	public void setupViews() {

	}

	/**
	 * The device must be present; without it the activity finishes before any view that
	 * dereferences mateDevice is built.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated activity keeps the device object as it
		// was when saved, including edits made here.
		if (savedInstanceState != null) {
			mateDevice = (MateDevice) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_HS_DEVICE");
			shareStyle = savedInstanceState.getInt("com.tordavia.android.EXTRA_HS_SHARE_STYLE");
		} else {
			mateDevice = (MateDevice) getIntent().getSerializableExtra(
					"com.tordavia.android.EXTRA_HS_DEVICE");
			shareStyle = getIntent().getIntExtra("com.tordavia.android.EXTRA_HS_SHARE_STYLE", 0);
		}
		// The layout is set before the null check, so finish() leaves behind a built but empty
		// screen.
		setContentView(R.layout.layout_mate_share);	
		if (mateDevice == null) {
			finish();
			return;
		}	
		// Order matters: initView creates mAdapter and the placeholder entries before
		// getShareUserList can fill the list.
		setViewState(0);
		initView();
		getShareUserList();
	}

	/**
	 * Uses the same keys as the intent extras, so onCreate reads either source the same way.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("com.tordavia.android.EXTRA_HS_DEVICE", mateDevice);
		savedInstanceState.putInt("com.tordavia.android.EXTRA_HS_SHARE_STYLE", shareStyle);
	}

	/**
	 * @Description:initialize interface components
	 */
	private void initView() {
		// The listener is attached before setChecked below. The matching mShareStatus value makes
		// onCheckedChanged skip the request on this initial set.
		mCheckBox = (CheckBox) findViewById(R.id.mate_share_onoff);
		mCheckBox.setOnCheckedChangeListener(this);
		scrollView = (InterceptScrollView) findViewById(R.id.scroll_root);
		if(shareStyle==1){
			setTitle(R.string.Mate_share_family);
			((TextView)findViewById(R.id.mate_shared_list_tips)).setText(R.string.Mate_share_family_list);
			// Family mode reads familyOpen, while friend mode below reads open; a missing share
			// status counts as closed.
			mShareStatus = mateDevice.getShareStatus()!=null && mateDevice.getShareStatus().getFamilyOpen() == 1 ? true
					: false;
			mCheckBox.setChecked(mShareStatus);
			initBottomView(mShareStatus);
		}else if(shareStyle==0){
			setTitle(R.string.Mate_share_friend);
			mShareStatus = mateDevice!=null && mateDevice.getShareStatus()!=null && mateDevice.getShareStatus().getOpen() == 1 ? true
					: false;
			mCheckBox.setChecked(mShareStatus);
			initBottomView(mShareStatus);
			initAuthorityView();
			initWeekView();
			initSelectedView();
			findViewById(R.id.mate_timelimit).setOnClickListener(this);
			timelimit = (TextView) findViewById(R.id.mate_share_timelimit);
			// Friend mode alone reads the time limit, the weekday set and the time window from the
			// share status.
			LimitTime = mateDevice.getShareStatus().getLimit();
			timelimit.setText(getLimitTimeString(LimitTime));
		}else if(shareStyle==2){
			// Video-square mode shows its own panel and returns, so no placeholders, grid or
			// adapter are created.
			setTitle(R.string.Mate_video_square);
			findViewById(R.id.mate_share_square).setVisibility(View.VISIBLE);
			return;
		}
		// The placeholders must be in place before the adapter first counts the list, so the add
		// and remove tiles exist even before users arrive.
		addSymbol();	
		LinearLayout v = (LinearLayout) findViewById(R.id.mate_shared_list);
		// Built in code and added to a LinearLayout inside the scroll view; the grid's own
		// measuring lets it show every row.
		MyGridView myGridView = new MyGridView(this);
		myGridView.setNumColumns(getResources().getInteger(R.integer.mate_share_column_count));
		mAdapter = new MyShareAdapter();
		myGridView.setAdapter(mAdapter);
		myGridView.setOnItemClickListener(this);
		v.addView(myGridView);
	}
	
	/**
	 * GridView that takes the full height of its content instead of scrolling by itself, so it can
	 * sit inside a scrolling parent.
	 */
	public class MyGridView extends GridView {

		public MyGridView(Context context) {
			super(context);
		}

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// An AT_MOST spec with a very large size lets the grid measure every row. The value is
			// shifted right by two because the top two bits of a measure spec hold the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
	
	/**
	 * Bottom panel (permissions, weekdays, time window and limit) is shown only in friend mode
	 * while sharing is open. In family mode, only the user list follows the open state.
	 */
	private void initBottomView(boolean visable){
		LinearLayout v = (LinearLayout) findViewById(R.id.mate_share_bottom);
		switch (shareStyle) {
		//好友
		case 0:
			if(visable){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.GONE);
			}
			setShareListVisibility(visable);
			break;
		//亲友圈
		case 1:
			v.setVisibility(View.GONE);
			setShareListVisibility(visable);
			break;
		//视频广场
		case 2:
			v.setVisibility(View.GONE);
			findViewById(R.id.mate_shared_list).setVisibility(View.GONE);
			findViewById(R.id.mate_shared_list_tips).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The list and its heading are shown or hidden together.
	 */
	private void setShareListVisibility(boolean visable){
		if(visable){
			findViewById(R.id.mate_shared_list_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.mate_shared_list).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.mate_shared_list_tips).setVisibility(View.GONE);
			findViewById(R.id.mate_shared_list).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each cell has a day code: Monday 2 through Saturday 7, and Sunday 1. These are the codes
	 * stored in the comma-separated week string and sent to the server.
	 */
	private void initWeekView() {
		String prefix = "";
        // A unit-of-week prefix is added to each day label only when the locale's country is CN.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
        	prefix = getResources().getString(R.string.Unit_week);
        }
		TextView week1 = (TextView) findViewById(R.id.week1);
		week1.setText(prefix + getString(R.string.Week_monday));
		// updateWeekView also re-evaluates the time bar's grey state, so it runs once for each day
		// here.
		updateWeekView(week1, 2);
		week1.setOnClickListener(this);
		TextView week2 = (TextView) findViewById(R.id.week2);
		week2.setText(prefix + getString(R.string.Week_tuesday));
		updateWeekView(week2, 3);
		week2.setOnClickListener(this);
		TextView week3 = (TextView) findViewById(R.id.week3);
		week3.setText(prefix + getString(R.string.Week_wednesday));
		updateWeekView(week3, 4);
		week3.setOnClickListener(this);
		TextView week4 = (TextView) findViewById(R.id.week4);
		week4.setText(prefix + getString(R.string.Week_thursday));
		updateWeekView(week4, 5);
		week4.setOnClickListener(this);
		TextView week5 = (TextView) findViewById(R.id.week5);
		week5.setText(prefix + getString(R.string.Week_friday));
		updateWeekView(week5, 6);
		week5.setOnClickListener(this);
		TextView week6 = (TextView) findViewById(R.id.week6);
		week6.setText(prefix + getString(R.string.Week_saturday));
		updateWeekView(week6, 7);
		week6.setOnClickListener(this);
		TextView week7 = (TextView) findViewById(R.id.week7);
		week7.setText(prefix + getString(R.string.Week_sunday));
		updateWeekView(week7, 1);
		week7.setOnClickListener(this);
	}
	/**
	 * The bar is greyed when no weekday is selected. The open-time label is black when greyed and
	 * blue otherwise.
	 */
	private void setSeekBarGray(boolean isGray){
		SeekBarPressure seekBar = (SeekBarPressure) findViewById(R.id.seekbar);
		seekBar.setSeekBarGray(isGray);
		if(isGray){
			((TextView)findViewById(R.id.mate_opentime)).setTextColor(getResources().getColor(R.color.black));
		}else{
			((TextView)findViewById(R.id.mate_opentime)).setTextColor(getResources().getColor(R.color.blue));
		}
	}
	/**
	 * Draws the saved time window on the bar, and allows dragging only while sharing is open. It
	 * is called again after the open state changes so touchability follows it.
	 */
	private void initSelectedView(){
		final TextView opentime = (TextView) findViewById(R.id.mate_opentime);
		final SeekBarPressure seekBar = (SeekBarPressure) findViewById(R.id.seekbar);
    	// Start and end are minutes of the day, 0 to 1440.
    	int start = mateDevice.getShareStatus().getStart();
    	int end=mateDevice.getShareStatus().getEnd();
    	opentime.setText(HsConsts.getOpenTime(start)+" - "+HsConsts.getOpenTime(end));
    	// Minutes map to bar progress 0 to 100; for example 600 (10:00) gives 600*100/1440 =
    	// 41.67.
    	seekBar.setProgressLow((double)start*100/1440);
    	seekBar.setProgressHigh((double)end*100/1440);
				
			if (mShareStatus) {
				seekBar.setTouchable(true);
				seekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@SuppressLint("UseValueOf")
					@Override
					public void onProgressChanged(SeekBarPressure seekBarPressure, double srartLevel, double endLevel) {
						// Runs on every progress change, before a new start/end request is posted.
						AsyncHttpUtil.cancenRequest(MateShareManagerActivity.this, true);
						// progress (0-100) to minutes of the day (0-1440)
						String strStart = getTime(new Double(srartLevel * 72.0 / 5).intValue())  + "";
						String strEnd = getTime(new Double(endLevel * 72.0 / 5).intValue())  + "";
						String str = HsConsts.getOpenTime(Integer.parseInt(strStart)) + " - "
								+ HsConsts.getOpenTime(Integer.parseInt(strEnd));
						opentime.setText(str);
						// The label changes at once, but the stored start and end change only when
						// shareStartAndEnd succeeds.
						shareStartAndEnd(Integer.parseInt(strStart), Integer.parseInt(strEnd));	
					}

					@Override
					public void onProgressBefore() {
						// Stops the scroll view from taking the drag while a thumb is moved;
						// onProgressAfter turns scrolling back on.
						scrollView.setScrollingEnabled(false);
					}
					
					@Override
					public void onProgressAfter() {
						scrollView.setScrollingEnabled(true);
					}
				});
			} else {
				seekBar.setTouchable(false);
				// Removing the listener while sharing is closed means a frozen bar posts nothing.
				seekBar.setOnSeekBarChangeListener(null);
			}
    }
    /**
     * Resets the label to the stored window, and moves only the thumbs whose stored value differs
     * from the value passed in.
     */
    private void refreshSelectedView(int start,int end){
    	final TextView opentime = (TextView) findViewById(R.id.mate_opentime);
    	int Start = mateDevice.getShareStatus().getStart();
    	int End=mateDevice.getShareStatus().getEnd();
    	 opentime.setText(HsConsts.getOpenTime(Start)+" - "+HsConsts.getOpenTime(End));
    	 SeekBarPressure seekBar = (SeekBarPressure) findViewById(R.id.seekbar);
    	 if (Start!=start) {
    		 seekBar.setProgressLow((double)Start*100/1440);
		}
    	 if (End!=end) {
    		 seekBar.setProgressHigh((double)End*100/1440);
		}
    }
    
    /**
     * Rounds a minute-of-day to the nearest quarter hour. For example, 605 (10:05) gives 600, 615
     * (10:15) gives 615, 616 gives 615, and 1439 gives 1440. An input of 1440 gives 1440.
     */
    private int getTime(int min){
    	// Boundaries are at 8, 23, 38 and 53 minutes past the hour; for example 652 (10:52) has
    	// mmin 52 and rounds to 645.
    	int mmin = min%60;
    	int hour =  min/60;
    	if(mmin<8){
    		return hour*60;
    	}else if(mmin<23){
    		return hour*60+15;
    	}else if(mmin<38){
    		return hour*60+30;
    	}else if(mmin<53){
    		return hour*60+45;
    	}else{
    		return hour*60+60;
    	}
    }
    
    /**
     * Rows are keyed by their label text; AuthorityAdapter matches the same strings to pick the
     * permission field.
     */
    private void initAuthorityView(){
    	String[] adapterData=new String[]{getString(R.string.Mate_capture),getString(R.string.Mate_record),getString(R.string.Mate_rotate),getString(R.string.Mate_microphone),getString(R.string.Mate_play)};
		ListView authorityListView = (ListView)findViewById(R.id.mate_authoritylist);	
		// The adapter holds the FriendAuthority object taken from the device's share status.
		authorityAdapter = new AuthorityAdapter(adapterData, mateDevice.getShareStatus().getFriendAuthority());
		authorityListView.setAdapter(authorityAdapter);	
	}

	/**
	 * The same empty User is added twice: the last entry becomes the remove tile and the one
	 * before it the add tile.
	 */
	private void addSymbol() {
		// Clearing first means any reload starts again from just the two placeholders.
		mSharedList.clear();
		User user = new User();
		mSharedList.add(user);
		mSharedList.add(user);
	}

	@Override
	public void onClick(View view) {
		// While sharing is closed, limit and weekday taps are ignored.
		if(!mShareStatus){
			return;
		}
		int viewID = view.getId();
		if (viewID == R.id.mate_timelimit) {
			showLimitPopup();
		} else if (viewID == R.id.week1) {
			refreshWeekView((TextView) view, 2);
		} else if (viewID == R.id.week2) {
			refreshWeekView((TextView) view, 3);
		} else if (viewID == R.id.week3) {
			refreshWeekView((TextView) view, 4);
		} else if (viewID == R.id.week4) {
			refreshWeekView((TextView) view, 5);
		} else if (viewID == R.id.week5) {
			refreshWeekView((TextView) view, 6);
		} else if (viewID == R.id.week6) {
			refreshWeekView((TextView) view, 7);
		} else if (viewID == R.id.week7) {
			refreshWeekView((TextView) view, 1);
		}
	}

	/**
	 * @Description: update week view when choose a day of a week
	 * @param textView
	 * @param week
	 */
	private void refreshWeekView(final TextView textView, final int week) {
		// Toggles the tapped day code in the comma-separated string. For example, removing 3 from
		// "2,3,4" gives "2,,4", and collapsing ",," makes it "2,4". Adding 5 to "2,4" gives
		// "2,4,5".
		String w = mateDevice.getShareStatus().getWeek();
		 if(isEmpty(w)){
			 w = "" + week;
		 }else{
			 if(w.contains(""+week)){
				 w = w.replace(""+week, "").replace(",,", ",");
			 }else{
				 w+=","+week;
			 }
		 }
		// Removing the first or last code leaves a stray comma: "3,4" minus 3 becomes ",4", which
		// is trimmed to "4"; removing the only code leaves "".
		if(w.endsWith(",")){
			w = w.substring(0, w.length()-1);
		}
		if(w.startsWith(",")){
			w = w.substring(1, w.length());
		}
		// The new string is only sent here; the stored week and the cell's look change in
		// shareWeek's success handler.
		shareWeek(textView,w,week);
	}
	@SuppressLint("NewApi")
	private void updateWeekView(TextView textView, int week) {
		String w = mateDevice.getShareStatus().getWeek();
		if(isEmpty(w)){
			setSeekBarGray(true);
		}else{
			setSeekBarGray(false);
		}
		// Monday (code 2) and Sunday (code 1) get their own left and right backgrounds; the other
		// selected days get a plain blue fill.
		if (w!= null && w.contains("" + week)) {
			textView.setTextColor(getResources().getColor(R.color.white));
			if(week == 2){
				textView.setBackgroundResource(R.drawable.circle_blue_left_bg);
			}else if(week == 1){
				textView.setBackgroundResource(R.drawable.circle_blue_right_bg);
			}else{
				textView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
		} else {
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
	}
	/**
	 * Fills the limit into the time format string resource.
	 */
	private String getLimitTimeString(final int limitTime) {
		return getString(R.string.Mate_share_time_format, String.valueOf(limitTime));
	}
	/**
	 * Posts the open flag to the friend or family endpoint. Mode 2 returns without a request, so
	 * the switch there posts nothing.
	 */
	private void shareOpen(final boolean isShare){
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		final String url;
		params.put("open", isShare ? "1" : "0");
		switch (shareStyle) {
		//好友
		case 0:
			url=ApiTools.SAMPLE_API_HS_SHAREOPEN;
			break;
		//亲友圈
		case 1:
			url=ApiTools.SAMPLE_API_HS_SHAREFAMILYOPEN;
			break;
		default:
			return;
		}
		post(url, params, new AsyncHttpRespHandler(this, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
				super.onSuccess(statusCode, headers, errorResponse);
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				// Rolling the switch back to mShareStatus fires onCheckedChanged again, but the
				// values now match, so no second request is sent.
				if (respData.getError() != null) {
					showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
					if(mCheckBox!=null){
						mCheckBox.setChecked(mShareStatus);
					}					
				} else {
					// mShareStatus must change before the refreshes below so the adapter and the
					// time bar read the new state.
					mShareStatus = isShare;
					if(shareStyle==0){
						// Re-binding the permission rows enables or disables their check boxes to
						// match the new state.
						authorityAdapter.notifyDataSetChanged();
						initSelectedView();
					}
					HsConsts.updateShareOpen(MateShareManagerActivity.this, mateDevice.getId(), isShare,shareStyle);
					// RESULT_OK is set after each successful change so the caller sees that
					// settings changed.
					setResult(RESULT_OK);
					initBottomView(isShare);
					// Sent after every successful open or close, carrying the device id.
					sendEndCallBroadcast();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable arg3) {
				super.onFailure(statusCode, headers, errorResponse, arg3);
				// A failed request also rolls the switch back to the last confirmed state.
				if(mCheckBox!=null){
					mCheckBox.setChecked(mShareStatus);
				}	
			}
		},false);
	}
	
	/**
	 * Sent only through LocalBroadcastManager, so only receivers registered there in this process
	 * get it.
	 */
	private void sendEndCallBroadcast(){
		Intent intent = new Intent();
		intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", mateDevice.getId());
		intent.setAction("BROADCAST_FINISH_CALL");
		LocalBroadcastManager.getInstance(MateShareManagerActivity.this).sendBroadcast(intent);
	}

	private void shareStartAndEnd(final int start,final int end) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		params.put("start", start+"");
		params.put("end", end+"");
		// The minute values sent are the quarter-hour-rounded ones from the bar listener.
		post(ApiTools.SAMPLE_API_HS_SHARESTARTEND, params, new AsyncHttpRespHandler(MateShareManagerActivity.this){

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable arg3) {
				super.onFailure(statusCode, headers, errorResponse, arg3);
				// Redraws the label from the stored window, which is still the old one because
				// only success updates it.
				refreshSelectedView(mateDevice.getShareStatus().getStart(), mateDevice.getShareStatus().getEnd());
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				super.onSuccess(statusCode, headers, response);
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				if (respData != null && respData.getError() == null) {
					// Beyond a missing error, the raw reply must contain "success" before the
					// window is stored; otherwise a generic failure toast is shown.
					if(responseResult.contains("success")){
						setResult(RESULT_OK);
						mateDevice.getShareStatus().setStart(start);
						mateDevice.getShareStatus().setEnd(end);
						HsConsts.updateShareOpenTime(MateShareManagerActivity.this, mateDevice.getId(), start, end);
				}else {
						showShortToast(getString(R.string.Failure), R.drawable.toast_failed);
					}
				} else if (respData != null) {
					showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
				}
			}	
		},false);
	}

	private void shareLimit(final int limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		params.put("limit", limit + "");
		// The limit must already be in minutes, from 1 to MAX_MINUTES as the wheel offers.
		post(ApiTools.SAMPLE_API_HS_SHARELIMIT, params, new AsyncHttpRespHandler(MateShareManagerActivity.this,true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				super.onSuccess(statusCode, headers, response);	
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				if (respData != null && respData.getError() == null) {
					setResult(RESULT_OK);
					// The label changes only on success; LimitTime itself already holds the picked
					// value.
					timelimit.setText(getLimitTimeString(limit));
					HsConsts.updateShareLimit(MateShareManagerActivity.this, mateDevice.getId(), limit);
				} else if (respData != null) {
					showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
				}
			}
		},false);
	}

	/**
	 * Sends the full new week string. On success it stores it and recolours only the tapped cell,
	 * given by index.
	 */
	private void shareWeek(final TextView textView,final String week,final int index) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		params.put("week", week);
		post(ApiTools.SAMPLE_API_HS_SHAREWEEK, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
				super.onSuccess(statusCode, headers, errorResponse);
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				if (respData != null && respData.getError() == null) {
					// As with the time window, the reply text must contain "success" for the
					// change to be stored.
					if(responseResult.contains("success")){
						setResult(RESULT_OK);
						mateDevice.getShareStatus().setWeek(week);
						HsConsts.updateShareWeek(MateShareManagerActivity.this, mateDevice.getId(), week);
						updateWeekView(textView, index);
					}else {
						showShortToast(getString(R.string.Failure), R.drawable.toast_failed);
					}
				} else if (respData != null) {
					showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
				}
			}	
		},false);
	}
	
	/**
	 * Sends the whole permission set as JSON under one parameter.
	 */
	private void shareAuthority(final FriendAuthority friendAuthority) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		params.put("authoritys", new Gson().toJson(friendAuthority));
		post(ApiTools.SAMPLE_API_HS_SHAREAUTHORITY, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
				if(authorityAdapter!=null){
					authorityAdapter.setAuthority(mateDevice.getShareStatus().getFriendAuthority());
					authorityAdapter.notifyDataSetChanged();
				}				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
				super.onSuccess(statusCode, headers, errorResponse);
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				if (respData != null && respData.getError() == null) {
					if(responseResult.contains("success")){
						setResult(RESULT_OK);
						// The edited copy replaces the stored authority only here, after a
						// "success" reply.
						mateDevice.getShareStatus().setFriendAuthority(friendAuthority);
						HsConsts.updateShareAuth(MateShareManagerActivity.this, mateDevice.getId(), friendAuthority);	
					}else {
						showShortToast(getString(R.string.Failure), R.drawable.toast_failed);
					}
				} 
				else if (respData != null&&respData.getError().getMsg() != null) {
					showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
				}
			}	
			
		},false);
	}
	

	/**
	 * Removes one user by id. The grid drops the entry only when the reply has no error.
	 */
	private void shareRemove(final User user) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		params.put("userIds", user.getId());
		post(ApiTools.SAMPLE_API_HS_SHAREREMOVE, params, new AsyncHttpRespHandler(this, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
				super.onSuccess(statusCode, headers, errorResponse);
				BaseRsp respData = gson.fromJson(responseResult, BaseRsp.class);
				if (respData != null) {
					if(respData.getError() == null){
						mSharedList.remove(user);
						mAdapter.notifyDataSetChanged();
					}else{
						showShortToast(respData.getError().getMsg(), R.drawable.toast_failed);
					}
				} else {
					// A reply that does not parse shows a combined delete-failure toast.
					showShortToast(getString(R.string.Delete) + getString(R.string.Failure) + "!");
				}
			}

			
		},false);
	}

	private void getShareUserList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId());
		// The share mode number is sent as the friend-or-family selector.
		params.put("friendOrFamily", shareStyle+"");
		post(ApiTools.SAMPLE_API_HS_SHAREUESRS2, params, new AsyncHttpRespHandler(MateShareManagerActivity.this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse) {
				super.onSuccess(statusCode, headers, errorResponse);
				HsUserListRsp respData = gson.fromJson(responseResult, HsUserListRsp.class);
				if (respData != null) {
					if(respData.getError() == null){
						updateSharedList(respData.getResult());
					}else{
						// Server-reported errors and network failures set different view states; a
						// reply that does not parse is treated like a network failure.
						setViewState(2);
						showShortToast(respData.getError().getMsg());
					}
					
				} else {
					setStateFailOrEmpty(R.drawable.default_list_empty_icon,R.string.Hint_network_failed,0);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable arg3) {
				super.onFailure(statusCode, headers, errorResponse, arg3);
				setStateFailOrEmpty(R.drawable.default_list_empty_icon,R.string.Hint_error_text_network_lost,0);
			}
		},false);
	}

	/**
	 * Rebuilds the list as server users followed by the two placeholders.
	 */
	private void updateSharedList(List<User> sharedList) {
		setViewState(1);
		addSymbol();
		for (User user : sharedList) {
			// Each user is inserted at index 0 so the placeholders stay last. This reverses the
			// server's order: for users A then B the list becomes B, A, placeholder, placeholder.
			mSharedList.add(0, user);
			// The null check matters in mode 2, where no adapter exists but the user list is still
			// fetched.
			if (mAdapter != null) mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adapter for the shared-user grid. The last two positions always render as the remove and add
	 * tiles, and the rest render as users with an optional delete button.
	 */
	public class MyShareAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return mSharedList.size();
		}

		@Override
		public User getItem(int position) {
			return mSharedList.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MateShareManagerActivity.this).inflate(R.layout.adapter_mate_share_list, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.mate_share_avatar);
				holder.textView = (TextView) convertView.findViewById(R.id.mate_share_txt);
				holder.del = (ImageButton) convertView.findViewById(R.id.mate_share_del);
				// The delete button's tag holds its position; onClick uses it as the index into
				// mSharedList.
				holder.del.setTag(position);
			}
			convertView.setTag(position);
			// Checks are made from the end, so with no users, position 0 is the add tile and
			// position 1 is the remove tile.
			if (position == getCount() - 1) {
				holder.imageView.setImageResource(R.drawable.mate_share_minus);
				holder.textView.setVisibility(View.INVISIBLE);
				holder.del.setVisibility(View.GONE);
			} else if (position == getCount() - 2) {
				holder.imageView.setImageResource(R.drawable.mate_share_add);
				holder.textView.setVisibility(View.INVISIBLE);
				holder.del.setVisibility(View.GONE);
			} else {
				User user = getItem(position);
				((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(MateShareManagerActivity.this,GlideImageConfig
						.builder()
						.url(user.getAvatar())
						.imageView(holder.imageView)
						.errorPic(user.getGender()==1?R.drawable.default_user_header_m:R.drawable.default_user_header_f)
						.transformation(new GlideRoundTransform(getApplicationContext(), (int)DeviceUtils.dpToPixel(getApplicationContext(), 5)))
						.build());
				holder.textView.setText(getItem(position).getNick());
				holder.textView.setVisibility(View.VISIBLE);
				// The delete button and its click handler exist only in delete mode, so normal
				// taps on a user go to the grid's item listener.
				if (mIsDelMode) {
					holder.del.setVisibility(View.VISIBLE);
					holder.del.setOnClickListener(this);
				} else {
					holder.del.setVisibility(View.GONE);
					holder.del.setOnClickListener(null);
				}
			}
			return convertView;
		}

		/**
		 * Delete-button handler. It reads the position from the button's tag and asks the server
		 * to remove that user.
		 */
		@Override
		public void onClick(View v) {
			if(!mShareStatus){
				return;
			}
			try {
				final int index = (Integer) v.getTag();
				shareRemove(mSharedList.get(index));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public class ViewHolder {
			public ImageView imageView;
			public TextView textView;
			public ImageButton del;

		}

	}

	/**
	 * Largest time limit offered in the wheel, in minutes.
	 */
	int MAX_MINUTES = 30;
	
	/**
	 * Wheel labels "1" to "30"; the label at index i equals i + 1, which is how the wheel's choice
	 * maps back to LimitTime.
	 */
	private String[] getMinutesList() {
		String[] listNumbers = new String[MAX_MINUTES];
		for (int i = 0; i < MAX_MINUTES; i++) {
			listNumbers[i] = String.valueOf(i + 1);
		}
		return listNumbers;
	}
	/**
	 * Permission rows for friend mode. Each row's check box mirrors one FriendAuthority field,
	 * where 1 means allowed.
	 */
	public class AuthorityAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
		public class ViewHolder {
			public TextView tv;
			public CheckBox cb;
		}

		/**
		 * Permission set currently shown; replaced through setAuthority after each request
		 * finishes.
		 */
		private FriendAuthority friendAuthority;
		private String[] adapterData;
		
		public void setAuthority(final FriendAuthority friendAuthority){
			this.friendAuthority=friendAuthority;
		}
		
		public AuthorityAdapter(final String[] adapterData, FriendAuthority friendAuthority) {
			this.adapterData=adapterData;
			this.friendAuthority=friendAuthority;
		}

		@Override
		public int getCount() {
			return adapterData.length;
		}

		@Override
		public String getItem(int position) {

			return adapterData[position];
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if ((convertView == null) || !(convertView.getTag() instanceof ViewHolder)) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MateShareManagerActivity.this).inflate(R.layout.adapter_authority,
						null);
				holder.tv = (TextView) convertView.findViewById(R.id.mate_authority_name);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mate_authority_onoff);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(getItem(position));
			// The listener is removed before setChecked so that binding a row does not count as a
			// user toggle and post a request.
			holder.cb.setOnCheckedChangeListener(null);
			if (getItem(position).equals(getString(R.string.Mate_capture))) {
				holder.cb.setChecked(getAuthority(friendAuthority.getScreenCapture()));
				// The label is stored as the check box tag, so onCheckedChanged knows which field
				// the box controls.
				holder.cb.setTag(getString(R.string.Mate_capture));
			} else if (getItem(position).equals(getString(R.string.Mate_record))) {
				holder.cb.setChecked(getAuthority(friendAuthority.getVideo()));
				holder.cb.setTag(getString(R.string.Mate_record));
			} else if (getItem(position).equals(getString(R.string.Mate_rotate))) {
				holder.cb.setChecked(getAuthority(friendAuthority.getCloud()));
				holder.cb.setTag(getString(R.string.Mate_rotate));
			} else if (getItem(position).equals(getString(R.string.Mate_microphone))) {
				holder.cb.setChecked(getAuthority(friendAuthority.getMicrophone()));
				holder.cb.setTag(getString(R.string.Mate_microphone));
			} else if (getItem(position).equals(getString(R.string.Mate_play))) {
				holder.cb.setChecked(getAuthority(friendAuthority.getFunnyPet()));
				holder.cb.setTag(getString(R.string.Mate_play));
			}
			// Check boxes can be changed only while sharing is open.
			if (mShareStatus) {
				holder.cb.setEnabled(true);
				holder.cb.setOnCheckedChangeListener(this);
			} else {
				holder.cb.setEnabled(false);
				holder.cb.setOnCheckedChangeListener(null);
			}
			return convertView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(!mShareStatus){
				return;
			}
			// Each field is flipped from its stored value rather than set from isChecked. A
			// copy of the stored FriendAuthority is changed before the request is sent.
			FriendAuthority friendAuthority = new Gson().fromJson(new Gson().toJson(this.friendAuthority), FriendAuthority.class);
			if (buttonView.getTag().equals(getString(R.string.Mate_capture))) {
				friendAuthority.setScreenCapture(getAuthority(friendAuthority.getScreenCapture())? 0 : 1);
				shareAuthority(friendAuthority);
			} else if (buttonView.getTag().equals(getString(R.string.Mate_record))) {
				friendAuthority.setVideo(getAuthority(friendAuthority.getVideo()) ? 0 : 1);
				shareAuthority(friendAuthority);
			} else if (buttonView.getTag().equals(getString(R.string.Mate_rotate))) {
				friendAuthority.setCloud(getAuthority(friendAuthority.getCloud()) ? 0 : 1);
				shareAuthority(friendAuthority);
			} else if (buttonView.getTag().equals(getString(R.string.Mate_microphone))) {
				friendAuthority.setMicrophone(getAuthority(friendAuthority.getMicrophone()) ? 0 : 1);
				shareAuthority(friendAuthority);
			} else if (buttonView.getTag().equals(getString(R.string.Mate_play))) {
				friendAuthority.setFunnyPet(getAuthority(friendAuthority.getFunnyPet()) ? 0 : 1);
				shareAuthority(friendAuthority);
			}
		}

		/**
		 * Only the value 1 counts as granted; any other value reads as denied.
		 */
		private boolean getAuthority(int auth) {
			return auth == 1;
		}
	}
	
	/**
	 * Bottom popup with a 1 to 30 minute wheel. OK sends the picked limit, and Cancel only closes
	 * the popup.
	 */
	private void showLimitPopup() {
		final View popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_mate_sync_limit, null);
		final PopupWindow popLimt = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popLimt.setOnDismissListener(this);
		LoopView minuteLooper = (LoopView) popView.findViewById(R.id.wheel_view_wv);
		minuteLooper.setNotLoop();
		minuteLooper.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Every wheel move writes straight into LimitTime, so the pick stays in that field
				// even if the popup is cancelled.
				LimitTime = item + 1;
			}
		});
		ArrayList<String> list = new ArrayList<String>();
		for (String item : getMinutesList()) {
			list.add(item);
		}
		minuteLooper.setArrayList(list);
		// A limit below 1 opens the wheel at "1". Otherwise the wheel opens on the current value;
		// for example a limit of 5 selects position 4.
		if (LimitTime<1) {
			minuteLooper.setPosition(0);
		}else {
			minuteLooper.setPosition(LimitTime-1);
		}
		minuteLooper.setTextSize(22);
		popView.findViewById(R.id.sync_sel_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mShareStatus){
					return;
				}
				popLimt.dismiss();
				shareLimit(LimitTime);
			}
		});
		popView.findViewById(R.id.sync_sel_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLimt.dismiss();
			}
		});
		// A background, outside-touchable and focusable are set together so that a tap outside the
		// popup or Back closes it.
		popLimt.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		popLimt.setAnimationStyle(R.style.PopupAnimation1);// 动画风格
		popLimt.setOutsideTouchable(true);// popupwindow以外区域是否可以点击
		popLimt.setTouchable(true);
		popLimt.setFocusable(true);
		popLimt.showAtLocation((View) findViewById(R.id.mate_share_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Tiles only respond while sharing is open. The last cell toggles delete mode, and the
	 * second-to-last leaves delete mode and opens friend selection.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!mShareStatus){
			return;
		}
		if (position == mSharedList.size() - 1) {
			mIsDelMode = !mIsDelMode;
			mAdapter.notifyDataSetChanged();
		} else if (position == mSharedList.size() - 2) {
			mIsDelMode = false;
			// Passes the current ids so the picker knows who is already shared. The result returns
			// under request code 1.
			Intent intent = SelectFriendsActivity.newIntent(this, mateDevice.getId(), 2, shareStyle, true, getSharedUserIds());
			startActivityForResult(intent, 1);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result reloads the list from the server.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				getShareUserList();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Joins each entry's id between ampersands; for example, two entries with ids 7 and 9 give
	 * "&7&9&". An empty list gives null.
	 */
	private String getSharedUserIds() {
		if (mSharedList == null || mSharedList.size() == 0) {
			return null;
		} else {
			StringBuilder ids = new StringBuilder("&");
			for (User user : mSharedList) {
				ids.append(user.getId());
				ids.append("&");
			}
			return ids.toString();
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a change from the confirmed state is posted. This stops the initial setChecked and
		// the rollback in shareOpen from sending requests.
		if(mShareStatus!=isChecked){
			shareOpen(isChecked);	
		}
	}
	/**
	 * @Description:set window alpha
	 * @param alpha
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = MateShareManagerActivity.this.getWindow().getAttributes();
		lp.alpha = alpha;
		MateShareManagerActivity.this.getWindow().setAttributes(lp);
	}
	/* (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public void onDismiss() {
		// When the limit popup closes, the window's alpha is reset to fully opaque.
		setWindowAlpha(1.0f);
	}
}
