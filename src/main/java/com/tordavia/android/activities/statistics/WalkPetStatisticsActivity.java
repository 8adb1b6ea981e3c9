/*
 * Shows a pet-walking statistics screen: today versus yesterday and last week versus the week
 * before, progress toward the daily goal, a bar chart paged by day, week, month or year, the most
 * recent walk route on a Google map, article cards, and a pet picker that starts a new walk. The
 * Dagger-injected presenter loads the data and calls back into the refresh methods, while the bar
 * chart calls loadData and switchDataType as the user pages or changes the range. EventBus
 * subscribers reload the data or close the chart popup. The MapView is only created inside
 * refreshWalkRoute, so every lifecycle call forwarded to it first checks for null. googlemap,
 * mGoogleMapView and disposable are shared between the map-drawing code, the delayed camera timers
 * and onDestroy.
 */
package com.tordavia.android.activities.statistics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.go.GoWalkingActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.component.DaggerWalkPetStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.CloseWindowMsg;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.RefreshAllWalkData;
import com.tordavia.android.activities.statistics.mode.WalkPetTodayData;
import com.tordavia.android.activities.statistics.mode.WalkRouteResult;
import com.tordavia.android.activities.statistics.module.WalkPetStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.WalkPetStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.activities.statistics.widget.WalkStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.activities.walkdog.WalkingActivity;
import com.tordavia.android.activities.walkdog.WalkingStartActivity;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.service.WalkMainService;
import com.tordavia.android.activities.walkdog.setting.WalkSettingTargetActivity;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.activities.walkdog.widget.WalkPetListView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view through WalkPetStatisticsContract.View, receives chart taps through
 * ChartOnClickListener, and handles the three text buttons registered in initViews through its own
 * onClick.
 */
public class WalkPetStatisticsActivity extends BaseActivity<WalkPetStatisticsPresenter> implements WalkPetStatisticsContract.View, WalkStatisticsBarChart.ChartOnClickListener, View.OnClickListener {
	private WalkStatisticsBarChart barChart;
	private FrameLayout flBarChartBg;
	private VerticalScrollView nsvRoot;
	private ImageView ivBarChartShade;
	private ImageView ivTodayTarget;
	private TextView tvTodayTargetPrompt;
	private TextView tvTodayTargetOne;
	private TextView tvTodayTargetTwo;
	private TextView tvChangeTarget;
	private RelativeLayout rlTodayTargetPanel;
	private ImageView ivRouteShade;
	private ImageView ivWalkRouteIcon;
	private TextView tvWalkRoutePrompt;
	private TextView tvTime;
	private ImageView ivPetThree;
	private ImageView ivPetTwo;
	private ImageView ivPetOne;
	private TextView tvWalkDurationPrompt;
	private TextView tvWalkDuration;
	private TextView tvWalkDistancePrompt;
	private TextView tvWalkDistance;
	private RelativeLayout rlWalkRoutePanel;
	private TextView tvWalkTimePrompt;
	private ImageView ivWalkTimeShade;
	private ImageView ivWalkTimeIcon;
	private TextView tvTodayPrompt;
	private TextView tvTodayWalkTime;
	private TextView tvComparedYesterdayPrompt;
	private View viewTodayOne;
	private View viewTodayTwo;
	private LinearLayout llTodayView;
	private TextView tvLastWeekPrompt;
	private TextView tvLastWeekWalkTime;
	private TextView tvComparedLastWeekPrompt;
	private View viewLastWeekOne;
	private View viewLastWeekTwo;
	private LinearLayout llLastWeekView;
	private LinearLayout llWalking;
	private TextView tvWalking;
	private LinearLayout llWalkIntroduce;
	private WalkPetListView petsView;
	private RelativeLayout rlWalkTimePanel;
	private TextView tvStartWalkdog;
	/**
	 * Stays null until the first refreshWalkRoute call builds it in code, so it never comes from
	 * the layout.
	 */
	private MapView mGoogleMapView;
	/**
	 * Assigned only in the getMapAsync callback; refreshWalkRoute takes the create path again
	 * while this is still null.
	 */
	private GoogleMap googlemap;
	/**
	 * Holds the most recently scheduled 300 ms camera timer so onDestroy can cancel it; each new
	 * timer overwrites the reference.
	 */
	private Disposable disposable;
	/**
	 * Container that the programmatically created MapView is added to and removed from.
	 */
	FrameLayout flMapView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Before refreshWalkRoute has run, mGoogleMapView is null and nothing is forwarded. A map
		// view created later gets its onCreate(null) call directly in refreshWalkRoute.
		if(mGoogleMapView != null){
			mGoogleMapView.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resumes the map only if refreshWalkRoute has already created one.
		if(mGoogleMapView != null){
			mGoogleMapView.onResume();
		}

		// Rebuilds the pet strip on every resume, so changes to the family's pets or to the saved
		// selection made on other screens appear when the user returns.
		refreshPetPanel();

		// The "walking" banner appears if either kind of walk is still running; onClick later
		// chooses which screen to open for it.
		if (mPresenter.checkIsGoWalking()||mPresenter.checkIsWalking()) {
			llWalking.setVisibility(View.VISIBLE);
		} else {
			llWalking.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mGoogleMapView != null){
			mGoogleMapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mGoogleMapView != null){
			mGoogleMapView.onDestroy();
		}
		// Cancels a pending camera move so the timer cannot touch googlemap after the map view has
		// been destroyed; only the timer held in the field is cancelled.
		if ( disposable != null && !disposable.isDisposed() ) {
			disposable.dispose();
			disposable = null;
		}
	}

	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the screen's Dagger component from the app component and injects mPresenter; the
		// module receives this activity as the contract view.
		DaggerWalkPetStatisticsComponent
				.builder()
				.appComponent(appComponent)
				.walkPetStatisticsModule(new WalkPetStatisticsModule(this))
				.build()
				.inject(this);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		if(mGoogleMapView != null){
			mGoogleMapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Used only in the refresh path of refreshWalkRoute, on the main thread, to print the walk
	 * date as year/month/day.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Paired with yearFormat to print the time of day with seconds after the date.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	@Override
	public void initData(Bundle savedInstanceState) {
		// Views must be bound first, because the lines below use barChart and
		// tvWalkDistancePrompt.
		initViews();
		setTitle(R.string.Walkdog);
		mPresenter.initParams();
		barChart.setChartOnClickListener(this);
		String w = getResources().getString(R.string.Distance);
		String km = getResources().getString(R.string.Unit_km_short);
		// Builds the distance header from two localized strings, for example "Distance" and "km"
		// give "Distance(km)".
		tvWalkDistancePrompt.setText(w + "(" + km + ")");
	}

	/**
	 * Binds every view field from the layout and registers this activity as click listener for the
	 * change-target, walking and start-walk buttons.
	 */
	private void initViews() {
		ivBarChartShade = (ImageView) findViewById(R.id.iv_barChart_shade);
		barChart = (WalkStatisticsBarChart) findViewById(R.id.barChart);
		flBarChartBg = findViewById(R.id.fl_bar_chart_bg);
		ivTodayTarget = (ImageView) findViewById(R.id.iv_today_target_icon);
		tvTodayTargetPrompt = (TextView) findViewById(R.id.tv_today_target_prompt);
		tvTodayTargetOne = (TextView) findViewById(R.id.tv_today_target_one);
		tvTodayTargetTwo = (TextView) findViewById(R.id.tv_today_target_two);
		tvChangeTarget = (TextView) findViewById(R.id.tv_change_target);
		rlTodayTargetPanel = (RelativeLayout) findViewById(R.id.rl_today_target_panel);
		ivRouteShade = (ImageView) findViewById(R.id.iv_route_shade);
		ivWalkRouteIcon = (ImageView) findViewById(R.id.iv_walk_route_icon);
		tvWalkRoutePrompt = (TextView) findViewById(R.id.tv_walk_route_prompt);
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivPetThree = (ImageView) findViewById(R.id.iv_pet_three);
		ivPetTwo = (ImageView) findViewById(R.id.iv_pet_two);
		ivPetOne = (ImageView) findViewById(R.id.iv_pet_one);
		tvWalkDurationPrompt = (TextView) findViewById(R.id.tv_walk_duration_prompt);
		tvWalkDuration = (TextView) findViewById(R.id.tv_walk_duration);
		tvWalkDistancePrompt = (TextView) findViewById(R.id.tv_walk_distance_prompt);
		tvWalkDistance = (TextView) findViewById(R.id.tv_walk_distance);
		rlWalkRoutePanel = (RelativeLayout) findViewById(R.id.rl_walk_route_panel);
		ivWalkTimeShade = (ImageView) findViewById(R.id.iv_walk_time_shade);
		ivWalkTimeIcon = (ImageView) findViewById(R.id.iv_walk_time_icon);
		tvWalkTimePrompt = (TextView) findViewById(R.id.tv_walk_time_prompt);
		tvTodayPrompt = (TextView) findViewById(R.id.tv_today_prompt);
		tvTodayWalkTime = (TextView) findViewById(R.id.tv_today_walk_time);
		tvComparedYesterdayPrompt = (TextView) findViewById(R.id.tv_compared_yesterday_prompt);
		viewTodayOne = findViewById(R.id.view_today_one);
		viewTodayTwo = findViewById(R.id.view_today_two);
		llTodayView = (LinearLayout) findViewById(R.id.ll_today_view);
		tvLastWeekPrompt = (TextView) findViewById(R.id.tv_last_week_prompt);
		tvLastWeekWalkTime = (TextView) findViewById(R.id.tv_last_week_walk_time);
		tvComparedLastWeekPrompt = (TextView) findViewById(R.id.tv_compared_last_week_prompt);
		viewLastWeekOne = findViewById(R.id.view_last_week_one);
		viewLastWeekTwo = findViewById(R.id.view_last_week_two);
		llLastWeekView = (LinearLayout) findViewById(R.id.ll_last_week_view);
		rlWalkTimePanel = (RelativeLayout) findViewById(R.id.rl_walk_time_panel);
		nsvRoot = (VerticalScrollView) findViewById(R.id.nsv_root);
		llWalkIntroduce = (LinearLayout) findViewById(R.id.ll_walk_introduce);
		tvWalking = findViewById(R.id.tv_walking);
		llWalking = findViewById(R.id.ll_walking);
		tvStartWalkdog = findViewById(R.id.tv_start_walkdog);
		flMapView = findViewById(R.id.fl_mapView);

		tvChangeTarget.setOnClickListener(this);
		tvWalking.setOnClickListener(this);
		tvStartWalkdog.setOnClickListener(this);
	}


	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_walk_pet_statistics;
	}

	private void refreshPetPanel(){
		// Clearing the container first keeps repeated onResume calls from stacking several pet
		// lists.
		LinearLayout llPets = (LinearLayout) findViewById(R.id.ll_pets_view);
		llPets.removeAllViews();
		// Asks the presenter for the pets already chosen under the "ALL_DEVICE" key, which become
		// the initial selection.
		List<Pet> selectedPets = mPresenter.findWalkPets("ALL_DEVICE");
		// Candidates come from the current family's pet list without blocked pets; the new list
		// view replaces petsView, which onClick later reads.
		petsView = new WalkPetListView(this, FamilyUtils.getInstance().getCurrentFamilyPetListExceptBlocket(this), selectedPets);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llPets.addView(petsView, params);
		// Posts the scroll to run 500 ms later on the main thread instead of calling it at once.
		new Handler().postDelayed(petsView::scrollPosition, 500);
	}

	@Override
	public void onChartClick(int dataPosition, int hourIndex) {

	}

	@Override
	public void refreshTodayData(WalkPetTodayData walkPetTodayData) {
		int timeSum = walkPetTodayData.getData().getDuration();
		int timeSub = timeSum - walkPetTodayData.getData().getYesterdayDuration();
		tvTodayWalkTime.setText(StatisticsUtils.getTimeSecSpannableString(WalkPetStatisticsActivity.this, "", timeSum, 1.8f,true));
		StringBuilder builder = new StringBuilder(getResources().getString(R.string.Toilet_Compared_to_the_same_period_yesterday));
		String flat = getResources().getString(R.string.Flat);
		// Takes the absolute difference so the formatted time has no sign; the sign and arrow are
		// appended by hand below. The last list element is the formatted text and the earlier
		// elements are span positions.
		List<String> timeStr = StatisticsUtils.getWalkTime(WalkPetStatisticsActivity.this, Math.abs(timeSub));
		String time = timeStr.get(timeStr.size() - 1);
		if (timeSub == 0) {
			builder.append(flat);
		} else if (timeSub < 0) {
			builder.append("-" + time + "↓") ;//Compared yesterday‘s the same period:-x a b ↓
		} else if (timeSub > 0) {
			builder.append("+" + time + "↑") ;//Compared yesterday’s the same period：+x a b ↑
		}
		// Spans are placed by searching for the appended fragment with indexOf, which finds the
		// first occurrence in the sentence.
		SpannableString tipsTodaySpannable = new SpannableString(builder.toString());
		if (timeSub == 0) {
			viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.walk_view_green));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
			// With no difference both bars get equal weight, so the row shows two equal halves.
			o.weight = 1;
			t.weight = 1;
			viewTodayOne.setLayoutParams(o);
			viewTodayTwo.setLayoutParams(t);
			tipsTodaySpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green))
					, tipsTodaySpannable.toString().indexOf(flat)
					, tipsTodaySpannable.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (timeSub > 0) {
			viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
			// timeSum minus timeSub is yesterday's duration. For example, today 1800 s and
			// yesterday 1200 s give timeSub 600, so the weights are 1200:600 and the second bar is
			// one third of the row.
			o.weight = timeSum - timeSub;
			t.weight = timeSub;
			viewTodayOne.setLayoutParams(o);
			viewTodayTwo.setLayoutParams(t);
			tipsTodaySpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green))
					, tipsTodaySpannable.toString().indexOf("+" + time + "↑")
					, tipsTodaySpannable.toString().indexOf("+" + time + "↑") + ("+" + time + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
			// For a drop, the first bar shows today and the second bar the deficit. For example,
			// today 1800 s and yesterday 2400 s give weights 1800:600.
			o.weight = timeSum;
			t.weight = Math.abs(timeSub);
			viewTodayOne.setLayoutParams(o);
			viewTodayTwo.setLayoutParams(t);
			tipsTodaySpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange))
					, tipsTodaySpannable.toString().indexOf("-" + time + "↓")
					, tipsTodaySpannable.toString().indexOf("-" + time + "↓") + ("-" + time + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvComparedYesterdayPrompt.setText(tipsTodaySpannable);

		// The second row repeats the same scheme, comparing last week's duration with the duration
		// from two weeks ago.
		int timeSum2 = walkPetTodayData.getData().getLastWeekDuration();
		int timeSub2 = timeSum2 - walkPetTodayData.getData().getTwoWeekAgoDuration();
		tvLastWeekWalkTime.setText(StatisticsUtils.getTimeSecSpannableString(WalkPetStatisticsActivity.this, "", timeSum2, 1.8f, true));
		StringBuilder builder2 = new StringBuilder(getResources().getString(R.string.Compared_to_the_previous_week_of_last_week_short));
		List<String> timeStr2 = StatisticsUtils.getWalkTime(WalkPetStatisticsActivity.this, Math.abs(timeSub2));
		String time2 = timeStr2.get(timeStr2.size() - 1);
		if (timeSub2 == 0) {
			builder2.append(flat);
		} else if (timeSub2 < 0) {
			builder2.append("-" + time2 + "↓");
		} else if (timeSub2 > 0) {
			builder2.append("+" + time2 + "↑");
		}
		SpannableString tipsLastWeekSpannable = new SpannableString(builder2.toString());
		if (timeSub2 == 0) {
			viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.walk_view_green));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
			o.weight = 1;
			t.weight = 1;
			viewLastWeekOne.setLayoutParams(o);
			viewLastWeekTwo.setLayoutParams(t);
			tipsLastWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green))
					, tipsLastWeekSpannable.toString().indexOf(flat)
					, tipsLastWeekSpannable.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (timeSub2 > 0) {
			viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
			o.weight = timeSum2 - timeSub2;
			t.weight = timeSub2;
			viewLastWeekOne.setLayoutParams(o);
			viewLastWeekTwo.setLayoutParams(t);
			tipsLastWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green))
					, tipsLastWeekSpannable.toString().indexOf("+" + time2 + "↑")
					, tipsLastWeekSpannable.toString().indexOf("+" + time2 + "↑") + ("+" + time2 + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
			LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
			o.weight = timeSum2;
			t.weight = Math.abs(timeSub2);
			viewLastWeekOne.setLayoutParams(o);
			viewLastWeekTwo.setLayoutParams(t);
			tipsLastWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange))
					, tipsLastWeekSpannable.toString().indexOf("-" + time2 + "↓")
					, tipsLastWeekSpannable.toString().indexOf("-" + time2 + "↓") + ("-" + time2 + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvComparedLastWeekPrompt.setText(tipsLastWeekSpannable);

		// Goal is in minutes while durations are in seconds, hence the multiply by 60 below. A
		// goal of zero or less shows the "set target" wording and a zero time.
		if ( walkPetTodayData.getData().getGoal() <= 0 ) {
			tvChangeTarget.setText(getResources().getString(R.string.Set_target));
			tvTodayTargetTwo.setText(getResources().getString(R.string.Target_prompt_three));
			List<String> list = StatisticsUtils.getWalkTime(this, 0);
			// "&" marks where the formatted time starts inside the localized sentence. Its index
			// is taken and then the marker is removed, so each span offset from getWalkTime is
			// shifted by that index. For example, index 5 with pair "0,2" styles characters 5 to
			// 7.
			String text = getResources().getString(R.string.Target_prompt_one, "&" + list.get(list.size() - 1));
			int index = text.indexOf("&");
			String replace = text.replace("&", "");
			SpannableString replaceSpannable = new SpannableString(replace);
			// Stops before the last element, which is the formatted text itself. Each earlier
			// element is a "start,length" pair that is enlarged 1.5 times, bolded and coloured
			// green.
			for (int i = 0; i < list.size() - 1; i++) {
				String[] s = list.get(i).split(",");
				replaceSpannable.setSpan(new RelativeSizeSpan(1.5f)
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(R.color.walk_view_green))
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvTodayTargetOne.setText(replaceSpannable);
		} else if ( walkPetTodayData.getData().getDuration() < walkPetTodayData.getData().getGoal() * 60 ) {
			tvChangeTarget.setText(getResources().getString(R.string.Change_target));
			List<String> list = StatisticsUtils.getWalkTime(this, walkPetTodayData.getData().getGoal() * 60);
			String text = getResources().getString(R.string.Target_prompt_one, "&" + list.get(list.size() - 1));
			int index = text.indexOf("&");
			String replace = text.replace("&", "");
			SpannableString replaceSpannable = new SpannableString(replace);
			for (int i = 0; i < list.size() - 1; i++) {
				String[] s = list.get(i).split(",");
				replaceSpannable.setSpan(new RelativeSizeSpan(1.5f)
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(R.color.walk_view_green))
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvTodayTargetOne.setText(replaceSpannable);
			// Remaining time is goal seconds minus today's seconds, which stays positive in this
			// branch.
			List<String> list2 = StatisticsUtils.getWalkTime(this, walkPetTodayData.getData().getGoal() * 60 - walkPetTodayData.getData().getDuration());
			String text2 = getResources().getString(R.string.Target_prompt_two, "&" + list2.get(list2.size() - 1));
			int index2 = text2.indexOf("&");
			String replace2 = text2.replace("&", "");
			SpannableString replaceSpannable2 = new SpannableString(replace2);
			for (int i = 0; i < list2.size() - 1; i++) {
				String[] s = list2.get(i).split(",");
				replaceSpannable2.setSpan(new RelativeSizeSpan(1.5f)
						, Integer.parseInt(s[0]) + index2
						, Integer.parseInt(s[0]) + index2 + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable2.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(s[0]) + index2
						, Integer.parseInt(s[0]) + index2 + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable2.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(R.color.walk_view_green))
						, Integer.parseInt(s[0]) + index2
						, Integer.parseInt(s[0]) + index2 + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvTodayTargetTwo.setText(replaceSpannable2);
		} else {
			tvTodayTargetOne.setText(getResources().getString(R.string.Today_goal_has_been_achieved));
			List<String> list = StatisticsUtils.getWalkTime(this, walkPetTodayData.getData().getDuration());
			String text = getResources().getString(R.string.D3_record_time_prompt, "&" + list.get(list.size() - 1));
			int index = text.indexOf("&");
			String replace = text.replace("&", "");
			SpannableString replaceSpannable = new SpannableString(replace);
			for (int i = 0; i < list.size() - 1; i++) {
				String[] s = list.get(i).split(",");
				replaceSpannable.setSpan(new RelativeSizeSpan(1.5f)
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaceSpannable.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(R.color.walk_view_green))
						, Integer.parseInt(s[0]) + index
						, Integer.parseInt(s[0]) + index + Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvTodayTargetTwo.setText(replaceSpannable);
		}

		// Range label for last week: Date.getMonth is zero-based, hence the +1. Adding six days to
		// the Monday gives that week's Sunday, and Calendar.add carries across month ends.
		Date date = DateUtil.geLastWeekMonday(new Date());
		StringBuilder dateBuilder = new StringBuilder(date.getMonth() + 1 + "/" + date.getDate() + "~");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, 6);
		dateBuilder.append(cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH));
		tvLastWeekPrompt.setText(getResources().getString(R.string.Last_week_average) + "(" + dateBuilder.toString() + ")");
	}

	/**
	 * Builds a plain launch intent with no extras.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, WalkPetStatisticsActivity.class);
		return intent;
	}

	@Override
	public void refreshWriting(List<FeedCopyWritingResult> list) {
		if (list != null && list.size() > 0) {
			llWalkIntroduce.setVisibility(View.VISIBLE);
			llWalkIntroduce.removeAllViews();
			for (FeedCopyWritingResult bean : list) {
				WritingCardView writingCardView = new WritingCardView(WalkPetStatisticsActivity.this, "walkpet");
				// Passes the card's title, subtitle, body, image URL, link URL and the walk green
				// accent colour.
				writingCardView.initData(bean.getTitle(), bean.getSubTitle(), bean.getCopyWriting(), bean.getUrl(), bean.getLink().getUrl(), getResources().getColor(R.color.walk_view_green));
				llWalkIntroduce.addView(writingCardView);
			}
		} else {
			llWalkIntroduce.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshWalkRoute(WalkRouteResult walkRouteResult) {
		if(mGoogleMapView == null || googlemap == null){

			// A view still waiting for its map callback is taken out and destroyed before its
			// replacement is created.
			if(mGoogleMapView != null){
				flMapView.removeView(mGoogleMapView);
				mGoogleMapView.onDestroy();
			}
			// The activity is already past create and resume here, so the new view gets both calls
			// at once to start rendering.
			mGoogleMapView = new MapView(this, new GoogleMapOptions());
			mGoogleMapView.onCreate(null);
			mGoogleMapView.onResume();
			mGoogleMapView.getMapAsync(googleMap -> {

				googlemap = googleMap;
				// Zoom buttons, panning and pinch zoom are all turned off, so the map acts as a
				// fixed preview of the route.
				googlemap.getUiSettings().setZoomControlsEnabled(false);
				googlemap.getUiSettings().setScrollGesturesEnabled(false);
				googlemap.getUiSettings().setZoomGesturesEnabled(false);
				// Sets a default zoom of 18; the delayed timers below move the camera to the
				// route.
				googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
				// Drops any polylines or markers from earlier calls before drawing.
				googlemap.clear();

				if (walkRouteResult == null || TextUtils.isEmpty(walkRouteResult.getLastTime())) {
					rlWalkRoutePanel.setVisibility(View.GONE);
					ivRouteShade.setVisibility(View.GONE);
				} else {
					rlWalkRoutePanel.setVisibility(View.VISIBLE);
					ivRouteShade.setVisibility(View.VISIBLE);

					final List<LatLng> latLngs = new ArrayList<>();
					if(walkRouteResult.getPoints()!=null){
						for (int i = 0; i < walkRouteResult.getPoints().size(); i++) {
							// Each point is a two-element list with longitude at index 0 and
							// latitude at index 1, so the pair is swapped into LatLng.
							latLngs.add(new LatLng(walkRouteResult.getPoints().get(i).get(1),walkRouteResult.getPoints().get(i).get(0)));

						}
					}
					// The polyline is added even when the list is empty, in which case nothing
					// visible is drawn.
					googlemap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).geodesic(true).
							color(CommonUtils.getColorById(R.color.walk_score_process)));

					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (int i = 0; i < latLngs.size(); i++) {
						builder.include(latLngs.get(i));
					}
					// A single point is centred at zoom 18 instead of fitting bounds around one
					// position.
					if(latLngs.size()==1){
						// Waits 300 ms on an io-scheduler timer and then moves the camera on the
						// main thread. Errors only print a stack trace.
						disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										googlemap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLngs.get(0).latitude,latLngs.get(0).longitude)));
										googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										throwable.printStackTrace();
									}
								});
					}else{
						disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										// The padding passed in pixels equals the number of route
										// points, capped at a quarter of the map's shorter side.
										// For example, a 40-point route gets 40 px of padding.
										// With no points the bounds builder is empty, so build()
										// throws inside the timer and the error consumer only
										// prints the stack trace.
										googlemap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),routePadding(latLngs.size())));
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										throwable.printStackTrace();
									}
								});
					}
					// The start marker needs at least two points, so a one-point route shows only
					// the end marker.
					if(latLngs.size()>1){//起点
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(latLngs.get(0));
						markerOptions.anchor(0.5f,0.5f);
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_start));
						googlemap.addMarker(markerOptions);
					}
					// Marks the last point; the 0.8 vertical anchor places the lower part of the
					// icon on the position instead of its centre.
					if(latLngs.size()>0){//终点
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(latLngs.get(latLngs.size()-1));
						markerOptions.anchor(0.5f,0.8f);
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
						googlemap.addMarker(markerOptions);
					}

					// Fallback when there are no route points but a location with at least two
					// values exists. It places the end marker there, with index 1 as latitude and
					// index 0 as longitude. Its timer is scheduled after the bounds timer above,
					// so disposable ends up holding this one.
					if((walkRouteResult.getPoints()==null||walkRouteResult.getPoints().size()==0)&&
							walkRouteResult.getPoi()!=null&&walkRouteResult.getPoi().getLoc()!=null&&
							walkRouteResult.getPoi().getLoc().size()>1){
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(new LatLng(walkRouteResult.getPoi().getLoc().get(1),walkRouteResult.getPoi().getLoc().get(0)));
						markerOptions.anchor(0.5f,0.8f);
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
						googlemap.addMarker(markerOptions);

						disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										googlemap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(walkRouteResult.getPoi().getLoc().get(1),walkRouteResult.getPoi().getLoc().get(0))));
										googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										throwable.printStackTrace();
									}
								});
					}

					// Splits seconds into zero-padded h:m:s. For example, 3725 s gives h=1, m=2,
					// s=5 and prints "01:02:05"; hours above 99 print with no padding limit.
					int duration = walkRouteResult.getDuration();
					int h = duration /3600;
					int m = (duration % 3600) / 60;
					int s = (duration % 3600) % 60;
					tvWalkDuration.setText((h>9?String.valueOf(h):"0"+h)+":"+(m>9?String.valueOf(m):"0"+m)+":"+(s>9?String.valueOf(s):"0"+s));
					// Distance is in metres: 1500 becomes the two-decimal string "1.50" before
					// removeExtraZero trims it.
					tvWalkDistance.setText(StatisticsUtils.removeExtraZero(String.format("%.2f", (float)walkRouteResult.getDistance()/1000)));
					String times = walkRouteResult.getLastTime();
					try {
						// On this first-load path the raw time string is formatted by DateUtil; a
						// parse failure only prints a stack trace and leaves the old text.
						tvTime.setText(DateUtil.getFormatDateFromString(times));
					} catch (Exception e){
						e.printStackTrace();
					}
					// Up to three avatars are shown. Each uses the pet's own avatar, or the
					// category avatar when the pet's avatar is empty, cut to a circle.
					List<WalkRouteResult.PetBean> pets = walkRouteResult.getPet();
					// All three avatars are hidden and the second and third get a 6 dp bottom
					// margin first. This way state left from a previous call with a different pet
					// count does not carry over.
					ivPetTwo.setVisibility(View.INVISIBLE);
					ivPetThree.setVisibility(View.INVISIBLE);
					ivPetOne.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams twoParams = (RelativeLayout.LayoutParams)ivPetTwo.getLayoutParams();
					twoParams.setMargins(twoParams.leftMargin, twoParams.topMargin, twoParams.rightMargin, ArmsUtils.dip2px(WalkPetStatisticsActivity.this, 6));
					ivPetTwo.setLayoutParams(twoParams);
					RelativeLayout.LayoutParams threeParams = (RelativeLayout.LayoutParams)ivPetThree.getLayoutParams();
					threeParams.setMargins(threeParams.leftMargin, threeParams.topMargin, threeParams.rightMargin, ArmsUtils.dip2px(WalkPetStatisticsActivity.this, 6));
					ivPetThree.setLayoutParams(threeParams);
					if(pets.size() == 1){
						WalkRouteResult.PetBean pet = pets.get(0);
						AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetOne)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						ivPetOne.setVisibility(View.VISIBLE);
					}else if(pets.size() == 2){
						WalkRouteResult.PetBean pet = pets.get(0);
						AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetOne)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						pet = pets.get(1);
						AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetTwo)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						ivPetOne.setVisibility(View.VISIBLE);
						ivPetTwo.setVisibility(View.VISIBLE);
					}else if(pets.size() == 3){
						WalkRouteResult.PetBean pet = pets.get(0);
						AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetOne)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						pet = pets.get(1);
						AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetTwo)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						pet = pets.get(2);
						AppComponent user2 = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user2.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetThree)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						ivPetOne.setVisibility(View.VISIBLE);
						ivPetTwo.setVisibility(View.VISIBLE);
						ivPetThree.setVisibility(View.VISIBLE);
					}else {
						WalkRouteResult.PetBean pet = pets.get(0);
						AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetOne)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						pet = pets.get(1);
						AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetTwo)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						pet = pets.get(2);
						AppComponent user2 = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
						user2.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
								.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
								.imageView(ivPetThree)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
						ivPetOne.setVisibility(View.VISIBLE);
						ivPetTwo.setVisibility(View.VISIBLE);
						ivPetThree.setVisibility(View.VISIBLE);

						RelativeLayout.LayoutParams lastTwoParams = (RelativeLayout.LayoutParams)ivPetTwo.getLayoutParams();
						lastTwoParams.setMargins(lastTwoParams.leftMargin, lastTwoParams.topMargin, lastTwoParams.rightMargin, 0);
						ivPetTwo.setLayoutParams(lastTwoParams);
						RelativeLayout.LayoutParams lastThreeParams = (RelativeLayout.LayoutParams)ivPetThree.getLayoutParams();
						lastThreeParams.setMargins(lastThreeParams.leftMargin, lastThreeParams.topMargin, lastThreeParams.rightMargin, 0);
						ivPetThree.setLayoutParams(lastThreeParams);
					}
				}
			});

			// The view is added to the container right after requesting the map. The drawing
			// callback runs later on the main thread once the map is ready.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			flMapView.addView(mGoogleMapView,params);

		}else {

			// Reuse path: same drawing as inside the callback, but run synchronously on the
			// existing map after clearing it.
			googlemap.clear();
			if (walkRouteResult == null || TextUtils.isEmpty(walkRouteResult.getLastTime())) {
				rlWalkRoutePanel.setVisibility(View.GONE);
				ivRouteShade.setVisibility(View.GONE);
			} else {
				rlWalkRoutePanel.setVisibility(View.VISIBLE);
				ivRouteShade.setVisibility(View.VISIBLE);

				final List<LatLng> latLngs = new ArrayList<>();
				if(walkRouteResult.getPoints()!=null){
					for (int i = 0; i < walkRouteResult.getPoints().size(); i++) {
						latLngs.add(new LatLng(walkRouteResult.getPoints().get(i).get(1),walkRouteResult.getPoints().get(i).get(0)));

					}
				}
				googlemap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).geodesic(true).
						color(CommonUtils.getColorById(R.color.walk_score_process)));

				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (int i = 0; i < latLngs.size(); i++) {
					builder.include(latLngs.get(i));
				}
				if(latLngs.size()==1){
					disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long aLong) throws Exception {
									googlemap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLngs.get(0).latitude,latLngs.get(0).longitude)));
									googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {
									throwable.printStackTrace();
								}
							});
				}else{
					disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long aLong) throws Exception {
									// Same rule as on first load: the padding follows the point
									// count, and an empty point list makes build() throw inside
									// the timer.
									googlemap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),routePadding(latLngs.size())));
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {
									throwable.printStackTrace();
								}
							});
				}
				if(latLngs.size()>1){//起点
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLngs.get(0));
					markerOptions.anchor(0.5f,0.5f);
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_start));
					googlemap.addMarker(markerOptions);
				}
				if(latLngs.size()>0){//终点
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLngs.get(latLngs.size()-1));
					markerOptions.anchor(0.5f,0.8f);
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
					googlemap.addMarker(markerOptions);
				}

				if((walkRouteResult.getPoints()==null||walkRouteResult.getPoints().size()==0)&&
						walkRouteResult.getPoi()!=null&&walkRouteResult.getPoi().getLoc()!=null&&
						walkRouteResult.getPoi().getLoc().size()>1){
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(new LatLng(walkRouteResult.getPoi().getLoc().get(1),walkRouteResult.getPoi().getLoc().get(0)));
					markerOptions.anchor(0.5f,0.8f);
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_end));
					googlemap.addMarker(markerOptions);

					disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long aLong) throws Exception {
									googlemap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(walkRouteResult.getPoi().getLoc().get(1),walkRouteResult.getPoi().getLoc().get(0))));
									googlemap.moveCamera(CameraUpdateFactory.zoomTo(18));
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {
									throwable.printStackTrace();
								}
							});
				}

				int duration = walkRouteResult.getDuration();
				int h = duration /3600;
				int m = (duration % 3600) / 60;
				int s = (duration % 3600) % 60;
				tvWalkDuration.setText((h>9?String.valueOf(h):"0"+h)+":"+(m>9?String.valueOf(m):"0"+m)+":"+(s>9?String.valueOf(s):"0"+s));
				tvWalkDistance.setText(StatisticsUtils.removeExtraZero(String.format("%.2f", (float)walkRouteResult.getDistance()/1000)));
				String times = walkRouteResult.getLastTime();
				try {
					// Parses the ISO 8601 time and prints it as date plus time of day with the two
					// formatters. A parse failure leaves the previous text and prints the stack
					// trace.
					Date time = DateUtil.parseISO8601Date(times);
					tvTime.setText(yearFormat.format(time)+" "+timeFormat.format(time));
				} catch (Exception e){
					e.printStackTrace();
				}
				List<WalkRouteResult.PetBean> pets = walkRouteResult.getPet();
				ivPetTwo.setVisibility(View.INVISIBLE);
				ivPetThree.setVisibility(View.INVISIBLE);
				ivPetOne.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams twoParams = (RelativeLayout.LayoutParams)ivPetTwo.getLayoutParams();
				twoParams.setMargins(twoParams.leftMargin, twoParams.topMargin, twoParams.rightMargin, ArmsUtils.dip2px(WalkPetStatisticsActivity.this, 6));
				ivPetTwo.setLayoutParams(twoParams);
				RelativeLayout.LayoutParams threeParams = (RelativeLayout.LayoutParams)ivPetThree.getLayoutParams();
				threeParams.setMargins(threeParams.leftMargin, threeParams.topMargin, threeParams.rightMargin, ArmsUtils.dip2px(WalkPetStatisticsActivity.this, 6));
				ivPetThree.setLayoutParams(threeParams);
				if(pets.size() == 1){
					WalkRouteResult.PetBean pet = pets.get(0);
					AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetOne)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					ivPetOne.setVisibility(View.VISIBLE);
				}else if(pets.size() == 2){
					WalkRouteResult.PetBean pet = pets.get(0);
					AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetOne)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					pet = pets.get(1);
					AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetTwo)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					ivPetOne.setVisibility(View.VISIBLE);
					ivPetTwo.setVisibility(View.VISIBLE);
				}else if(pets.size() == 3){
					WalkRouteResult.PetBean pet = pets.get(0);
					AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetOne)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					pet = pets.get(1);
					AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetTwo)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					pet = pets.get(2);
					AppComponent user2 = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user2.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetThree)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					ivPetOne.setVisibility(View.VISIBLE);
					ivPetTwo.setVisibility(View.VISIBLE);
					ivPetThree.setVisibility(View.VISIBLE);
				}else {
					WalkRouteResult.PetBean pet = pets.get(0);
					AppComponent user = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetOne)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					pet = pets.get(1);
					AppComponent appComponent = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					appComponent.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetTwo)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					pet = pets.get(2);
					AppComponent user2 = ((BaseApplication)CommonUtils.getAppContext()).getAppComponent();
					user2.imageLoader().loadImage(CommonUtils.getAppContext(),GlideImageConfig.builder()
							.url(TextUtils.isEmpty(pet.getAvatar())?pet.getCategoryAvatar():pet.getAvatar())
							.imageView(ivPetThree)
							.transformation(new GlideCircleTransform(CommonUtils.getAppContext())).build());
					ivPetOne.setVisibility(View.VISIBLE);
					ivPetTwo.setVisibility(View.VISIBLE);
					ivPetThree.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams lastTwoParams = (RelativeLayout.LayoutParams)ivPetTwo.getLayoutParams();
					lastTwoParams.setMargins(lastTwoParams.leftMargin, lastTwoParams.topMargin, lastTwoParams.rightMargin, 0);
					ivPetTwo.setLayoutParams(lastTwoParams);
					RelativeLayout.LayoutParams lastThreeParams = (RelativeLayout.LayoutParams)ivPetThree.getLayoutParams();
					lastThreeParams.setMargins(lastThreeParams.leftMargin, lastThreeParams.topMargin, lastThreeParams.rightMargin, 0);
					ivPetThree.setLayoutParams(lastThreeParams);
				}
			}
		}
	}

	/**
	 * Returns the smaller of the point count and a quarter of the map view's shorter side, in
	 * pixels. For example, a 400×300 px view with 120 points gives min(120, 75) = 75. It is called
	 * from the timers, after the view has been added and laid out.
	 */
	private int routePadding(int pointCount) {
		int side = Math.min(mGoogleMapView.getWidth(), mGoogleMapView.getHeight());
		return Math.min(pointCount, side / 4);
	}

	@Override
	public void refreshStatistics(int type, Calendar beginTime, Calendar endTime, List<BarChartData> chartDatas, int averageValue) {
		TordaviaLog.d("refreshStatistics dataType:" + type + " startCalendar:" + beginTime.getTime() + " endCalendar:" + endTime.getTime() + " totalTime:" + averageValue + " barChartDataList size:" + (chartDatas == null ? "null" : chartDatas.size()));
		barChart.setDataType(type);
		barChart.addBarChartViewData(averageValue, new BarChartViewData(chartDatas, beginTime, endTime));
	}

	@Override
	public void refreshStatistics(int type, Calendar beginTime, Calendar endTime, List<List<Integer>> dataList, float averageValue, List<SpannableString> avgTipsList) {
		barChart.setDataType(type);
		barChart.addWalkBarChartViewData(dataList, avgTipsList, (int) averageValue, beginTime, endTime);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_walking) {
			// An ordinary walk takes precedence; a go-walk opens its own screen with the device id
			// of the go-walk record in state 1.
			if (mPresenter.checkIsWalking()) {
				Intent waitIntent = new Intent(this, WalkingActivity.class);
				launchActivity(waitIntent);
			} else if(mPresenter.checkIsGoWalking()) {
				Bundle bundle = new Bundle();
				bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", GoDataUtils.getGoWalkDataByState(1).getDeviceId());
				Intent waitIntent = new Intent(this, GoWalkingActivity.class);
				waitIntent.putExtras(bundle);
				launchActivity(waitIntent);
			}

		} else if (v.getId() == R.id.tv_change_target) {
			Intent intent = new Intent(WalkPetStatisticsActivity.this, WalkSettingTargetActivity.class);
			// Opens target settings for the combined "ALL_DEVICE" key with the boolean extra set
			// to true.
			intent.putExtra("com.tordavia.android.EXTRA_WALK_PET_ID", "ALL_DEVICE");
			intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
			startActivity(intent);
		} else if(v.getId() == R.id.tv_start_walkdog) {
			// Starting a walk needs fine location permission; without it a permission dialog is
			// opened, given this class name and the permission.
			if (CommonUtils.checkPermission(WalkPetStatisticsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				List<Pet> pets = UserInforUtils.getUser().getDogs(true);
				// Only pets of the current family count. With none, a toast asks the user to add a
				// pet, and with no pet selected in the strip a toast asks the user to choose one.
				pets = FamilyUtils.getInstance().getPetListThroughFamily(pets, FamilyUtils.getInstance().getCurrentFamilyInfo(WalkPetStatisticsActivity.this));
				if (CollectionUtil.isEmpty(pets)) {
					TordaviaToast.showToast(getString(R.string.Walk_add_pet));
					return;
				}
				// petsView is rebuilt in refreshPetPanel on every onResume, so it is set by the
				// time a click arrives.
				List<Pet> selectedPets = petsView.getSelectedPets();
				if (CollectionUtil.isEmpty(selectedPets)) {
					TordaviaToast.showToast(getString(R.string.Walk_choose_pet));
					return;
				}

				//服务开启前，删除之前的waiting数据
				SugarRecord waitingWalkData = WalkDataUtils.getWalkDataByConditions(Condition.prop("state").eq(1));
				if (waitingWalkData != null) {
					waitingWalkData.delete();
				}
				// Creates the new state-1 record with the current time as both timeindex and an
				// ISO-style T1 string. It stores the chosen pets on the record and, as JSON, in
				// shared preferences, and saves it before the service is started.
				WalkData walkData = new WalkData();
				long currentTimeInMillis = System.currentTimeMillis();
				walkData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
				walkData.setTimeindex(currentTimeInMillis);
				walkData.setT1(DateUtil.long2str(currentTimeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
				walkData.setState(1);
				walkData.setmPets(selectedPets);
				DataHelper.setStringSF(WalkPetStatisticsActivity.this, "com.tordavia.android.EXTRA_WALK_SELECTED_PETS", new Gson().toJson(selectedPets));
				walkData.save();
				// From Android O onward a service started while the app may be in the background
				// must go through startForegroundService; older versions use startService.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startForegroundService(new Intent(WalkPetStatisticsActivity.this, WalkMainService.class));
				} else {
					startService(new Intent(WalkPetStatisticsActivity.this, WalkMainService.class));
				}
				startActivity(new Intent(WalkPetStatisticsActivity.this, WalkingStartActivity.class));
			} else {
				startActivity(PermissionDialogActivity.newIntent(WalkPetStatisticsActivity.this, WalkPetStatisticsActivity.this.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION));
			}
		}
	}

	@Override
	public void loadData(int type, int theNumberOfCalenderUpdates) {
		TordaviaLog.d("loadData dataType：" + type + " size：" + theNumberOfCalenderUpdates);
		switch (type) {
			case 0:

				Calendar dayCal = Calendar.getInstance();
				dayCal.add(Calendar.DATE, -theNumberOfCalenderUpdates);

				mPresenter.getWalkStatistics(type, dayCal, dayCal);

				break;
			case 1:
				Calendar endCal = Calendar.getInstance();
				endCal.add(Calendar.DATE, -theNumberOfCalenderUpdates * 7);
				Calendar beginCal = (Calendar) endCal.clone();
				beginCal.add(Calendar.DATE, -6);
				mPresenter.getWalkStatistics(type, beginCal, endCal);
				break;
			case 2:
				Calendar endCalender = Calendar.getInstance();
				endCalender.add(Calendar.DATE, -theNumberOfCalenderUpdates * 30);
				Calendar beginCalender = (Calendar) endCalender.clone();
				beginCalender.add(Calendar.DATE, -29);

				mPresenter.getWalkStatistics(type, beginCalender, endCalender);
				break;
			case 3:
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.add(Calendar.MONTH, -theNumberOfCalenderUpdates * 12);
				Calendar beginCalendar = (Calendar) endCalendar.clone();
				beginCalendar.add(Calendar.MONTH, -11);

				mPresenter.getWalkStatistics(type, beginCalendar, endCalendar);
				break;
		}
	}

	@Override
	public void switchDataType(int dataType) {
		Map<String, Object> map = new HashMap<>();
		TordaviaLog.d("switchDataType:" + dataType);
		switch (dataType) {
			case 0:
				barChart.clearAllData();
				mPresenter.initDayData();
				map.put("type", "eat");
				map.put("detail", "day");
				break;
			case 1:
				barChart.clearAllData();
				mPresenter.initWeekData();
				map.put("type", "eat");
				map.put("detail", "week");
				break;
			case 2:
				barChart.clearAllData();
				mPresenter.initMonthData();
				map.put("type", "eat");
				map.put("detail", "month");
				break;
			case 3:
				barChart.clearAllData();
				mPresenter.initYearData();
				map.put("type", "eat");
				map.put("detail", "year");
				break;
		}
	}

	@Subscriber
	public void closeWindow(CloseWindowMsg msg) {
		if (barChart != null) {
			barChart.onChartClickOut();
		}
	}

	@Subscriber
	public void refreshAllWalkData(RefreshAllWalkData data) {

		mPresenter.getWalkRoute();
		mPresenter.getWalkPetTodayData();
		int dataType = barChart.getDataType();
		switch (dataType) {
			case 0:
				barChart.clearAllData();
				mPresenter.initDayData();
				break;
			case 1:
				barChart.clearAllData();
				mPresenter.initWeekData();
				break;
			case 2:
				barChart.clearAllData();
				mPresenter.initMonthData();
				break;
			case 3:
				barChart.clearAllData();
				mPresenter.initYearData();
				break;
		}
	}

}
