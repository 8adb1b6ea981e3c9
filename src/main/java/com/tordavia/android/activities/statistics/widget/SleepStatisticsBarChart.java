/*
 * Builds a compound sleep-statistics panel: it inflates a layout holding a SleepBarChart, a
 * four-tab range selector, a header with a prompt and a total, light and deep sleep figures, a
 * legend and a popup bubble. Callers push pages in through addSleepBarChartViewData (day view,
 * dataType 0) or addBarChartViewData (dataType 1 to 3). Each page is inserted at index 0, and the
 * header is filled from the first page added. The chart reports bar taps, outside taps, page
 * changes and paging loads back to this class, which updates the header or popup and forwards to
 * its own ChartOnClickListener. The field dataType is shared state that picks the chart styling,
 * the header layout and which list onPageSelected reads.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.SleepChartData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for the four range tabs and as the chart's listener, so every UI
 * event from this panel passes through this one object.
 */
public class SleepStatisticsBarChart extends RelativeLayout implements View.OnClickListener, SleepBarChart.BarChartOnClickListener {
	private Context mContext;
	/** 防止泄漏，消毁时处理未完成的事件 */
	private Handler handler;

	private LinearLayout llSleepLegend;
	private LinearLayout llSleepData;

	private TextView tvLightSleep;
	private TextView tvDarkSleep;

	private SleepBarChart barChart;
	private TextView tvTimeDate;
	private TextView tvTimeWeek;
	private TextView tvTimeMonth;
	private TextView tvTimeYear;
	private LinearLayout llTimeSelector;
	private TextView tvTimePrompt;
	private TextView tvContent;
	private RelativeLayout rlPopStatisticsBg;
	private ImageView ivLeftArrow;
	private ImageView ivRightArrow;
	private TextView tvPopContent;
	private View viewLineOne;
	private View viewLineTwo;
	private View viewLineThree;

	/**
	 * Pages for dataType 1 to 3, newest insertion at index 0; kept index-aligned with
	 * titleContentAmount because both receive add(0, ...) together.
	 */
	private List<BarChartViewData> barDataList = new ArrayList<>();
	/**
	 * Header total per page, passed as totalSeconds when that page becomes current; a list set
	 * through setTitleContentAmount must match barDataList in length and order, or onPageSelected
	 * reads a mismatched or missing index.
	 */
	private List<Integer> titleContentAmount = new ArrayList<>();
	/**
	 * Range selector: 0 is set by the view with id tv_time_date, 1 by tv_time_week, 2 by
	 * tv_time_month and 3 by tv_time_year; any other value leaves the header and tabs untouched.
	 */
	private int dataType = 0;
	/**
	 * Full date, used for the day prompt and for the start of a range; shortDateFormat drops the
	 * year for the end of a range, and yearDateFormat formats both ends in the year view.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
	private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
	/** 睡眠*/
	private List<String> sleepTimeList = new ArrayList<>();
	/**
	 * Day-view records, also prepended, read by onPageSelected when dataType is 0.
	 */
	private List<SleepChartData> sleepChartDataList = new ArrayList<>();

	public SleepStatisticsBarChart(Context context) {
		super(context);
		this.mContext = context;
		// initView runs inside the constructor while dataType still holds its initial 0, so the
		// day-view chart settings are applied at creation.
		initView();
	}

	public SleepStatisticsBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public SleepStatisticsBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	/**
	 * Empties the chart and both page lists; titleContentAmount is left as it is.
	 */
	public void clearAllData() {
		barChart.clearAllData();
		if (barDataList != null) {
			barDataList.clear();
		}

		if (sleepChartDataList != null) {
			sleepChartDataList.clear();
		}
	}


	private boolean isTimeData;
	public boolean isTimeData() {
		return isTimeData;
	}

	/**
	 * Stores the flag and pushes it to the chart at once, so this getter and the chart agree.
	 */
	public void setTimeData(boolean timeData) {
		isTimeData = timeData;
		barChart.setTimeData(isTimeData);
	}

	public List<Integer> getTitleContentAmount() {
		return titleContentAmount;
	}

	public void setTitleContentAmount(List<Integer> titleContentAmount) {
		this.titleContentAmount = titleContentAmount;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public ChartOnClickListener getChartOnClickListener() {
		return chartOnClickListener;
	}

	public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
		this.chartOnClickListener = chartOnClickListener;
	}

	/**
	 * Always prepends the record, but passes light and deep values to the chart only in day view;
	 * in other views the chart receives nothing. The header is filled only when this is the first
	 * record, with its total, light and deep values cast to int.
	 */
	public void addSleepBarChartViewData(SleepChartData sleepChartData) {
		sleepChartDataList.add(0, sleepChartData);
		if (dataType == 0) {
			barChart.addSleepBarChartViewData(sleepChartData.getLightSleep(), sleepChartData.getDeepSleep());
			if (sleepChartDataList.size() == 1) {
				refreshTimeAndContent((int)sleepChartDataList.get(0).getTotal(), (int)sleepChartDataList.get(0).getLight(),(int)sleepChartDataList.get(0).getDeep(), sleepChartDataList.get(0).getStartCalendar(), sleepChartDataList.get(0).getEndCalendar());
			}
		}
	}

	/**
	 * Prepends the header total and the page in lockstep, restyles the chart for the current
	 * dataType (stacked bars for 1 and 2, plain bars for 3, Y axis and descriptions on, head
	 * length 12) and then hands the page to the chart. Day view changes no settings here. On the
	 * first page the header reads the chart's own list at index 0, not barDataList.
	 */
	public void addBarChartViewData(int titleContent, BarChartViewData barChartViewData) {
		titleContentAmount.add(0, titleContent);
		barDataList.add(0, barChartViewData);
		if (dataType == 2 || dataType == 1) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(true);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		} else if (dataType == 3) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(false);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		}
		barChart.addBarChartViewData(barChartViewData);
		if (barDataList.size() == 1) {
			refreshTimeAndContent(titleContentAmount.get(0), barChart.getBarDataList().get(0).getStartCalendar(), barChart.getBarDataList().get(0).getEndCalendar());
		}
	}

	/**
	 * Replaces the last element of barDataList, so the list must be non-empty or set throws
	 * IndexOutOfBoundsException; the styling from addBarChartViewData is reapplied before the
	 * chart refreshes its own last page.
	 */
	public void refreshLastChartViewData(BarChartViewData barChartViewData) {
		barChart.getCurrentItem();
		barDataList.set(barDataList.size() - 1, barChartViewData);
		if (dataType == 2 || dataType == 1) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(true);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		} else if (dataType == 3) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(false);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		}
		barChart.refreshLastChartViewData(barChartViewData);
	}

	public List<BarChartViewData> getBarDataList() {
		return barDataList;
	}

	private void initView() {
		// Inflated with a null root and then added with MATCH_PARENT on both axes, so the size
		// comes from this addView call and not from the layout root's params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sleep_statistics_bar_chart_parent, null);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Bound to the main looper, so the delayed popup reveal in showPopWindow runs on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		llSleepLegend = view.findViewById(R.id.ll_sleep_legend);
		llSleepData = view.findViewById(R.id.ll_sleep_data);
		// The light and deep figures are looked up inside llSleepData, so those ids must sit under
		// that container in the layout.
		tvLightSleep = llSleepData.findViewById(R.id.tv_light_sleep_duration);
		tvDarkSleep = llSleepData.findViewById(R.id.tv_deep_sleep_duration);
		barChart = view.findViewById(R.id.chart);
		tvTimeDate = view.findViewById(R.id.tv_time_date);
		tvTimeWeek = view.findViewById(R.id.tv_time_week);
		tvTimeMonth = view.findViewById(R.id.tv_time_month);
		tvTimeYear = view.findViewById(R.id.tv_time_year);
		llTimeSelector = view.findViewById(R.id.ll_time_selector);
		tvTimePrompt = view.findViewById(R.id.tv_time_prompt);
		tvContent = view.findViewById(R.id.tv_content);
		rlPopStatisticsBg = view.findViewById(R.id.rl_pop_statistics_bg);
		ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
		ivRightArrow = view.findViewById(R.id.iv_right_arrow);
		tvPopContent = view.findViewById(R.id.tv_pop_content);
		viewLineOne = view.findViewById(R.id.view_line_one);
		viewLineTwo = view.findViewById(R.id.view_line_two);
		viewLineThree = view.findViewById(R.id.view_line_three);

		tvTimeDate.setOnClickListener(this);
		tvTimeWeek.setOnClickListener(this);
		tvTimeMonth.setOnClickListener(this);
		tvTimeYear.setOnClickListener(this);
		barChart.setStackedBar(false);
		// The chart sends taps, outside taps, page changes and paging loads back to this object.
		barChart.setChartOnClickListener(this);

		initSleepTimeList();
		barChart.setBarColors(R.color.sleep_dark_purple, R.color.sleep_light_purple);
		llSleepLegend.setVisibility(View.GONE);
		llSleepData.setVisibility(View.VISIBLE);
		// Day settings: no descriptions, no Y axis, activity mode on and a head length of 0; the
		// other branches repeat the styling used in addBarChartViewData.
		if (dataType == 0) {
			barChart.setNeedUseDes(false);
			barChart.setStackedBar(false);
			barChart.setDrawYAxi(false);
			barChart.setActivityMode(true);
			barChart.setHeadLen(0);
		} else if (dataType == 2 || dataType == 1) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(true);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		} else if (dataType == 3) {
			barChart.setNeedUseDes(true);
			barChart.setStackedBar(false);
			barChart.setDrawYAxi(true);
			barChart.setActivityMode(false);
			barChart.setHeadLen(12);
		}
	}

	/**
	 * Builds seven axis labels from 0 to 24 hours in steps of 4, each followed by the short hour
	 * unit; the first has a leading non-breaking space (U+00A0). Clearing first keeps repeated
	 * calls from stacking labels.
	 */
	private void initSleepTimeList() {
		sleepTimeList.clear();
		sleepTimeList.add("\u00a00"+mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("4" + mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("8" + mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("12" + mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("16" + mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("20" + mContext.getResources().getString(R.string.Unit_hour_short));
		sleepTimeList.add("24" + mContext.getResources().getString(R.string.Unit_hour_short));
	}

	/**
	 * Day-view header with the light and deep breakdown; does nothing unless dataType is 0.
	 * StatisticsUtils draws the total at scale 2 and the two parts at 1.1.
	 */
	public void refreshTimeAndContent(int totalSeconds, int lightSleep, int darkSleep, Calendar startCalendar, Calendar endCalendar) {
		if (dataType == 0) {
			tvTimePrompt.setVisibility(View.VISIBLE);
			tvContent.setVisibility(View.VISIBLE);
			llSleepLegend.setVisibility(View.GONE);
			llSleepData.setVisibility(View.VISIBLE);
			tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, "", totalSeconds, 2f, true));
			tvLightSleep.setText(StatisticsUtils.getTimeSpannableString(mContext, "", lightSleep, 1.1f, true));
			tvDarkSleep.setText(StatisticsUtils.getTimeSpannableString(mContext, "", darkSleep, 1.1f, true));
			// The prompt compares year, month and day of endCalendar with today and with a copy
			// moved back one day, so a record is labelled by the day its end falls on; any other
			// end date prints as yyyy/MM/dd.
			Calendar today = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DATE, -1);
			if ((today.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (today.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) && (today.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH))) {
				tvTimePrompt.setText(mContext.getString(R.string.Date_today));
			} else if ((yesterday.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (yesterday.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) && (yesterday.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH))) {
				tvTimePrompt.setText(mContext.getString(R.string.Date_yesterday));
			} else {
				tvTimePrompt.setText(dateFormat.format(endCalendar.getTime()));
			}
		}
	}

	/**
	 * Header for every dataType without the light and deep breakdown; onPageSelected uses it for
	 * dataType 1 to 3. Both calendars are logged first, so a null calendar throws here before any
	 * view changes.
	 */
	public void refreshTimeAndContent(int totalSeconds, Calendar startCalendar, Calendar endCalendar) {
		TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " seconds:" + totalSeconds + " startCalendar:" + startCalendar.toString() + " endCalendar:" + endCalendar.toString());
		switch (dataType) {
			case 0:
				tvTimePrompt.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				llSleepLegend.setVisibility(View.GONE);
				llSleepData.setVisibility(View.VISIBLE);
				// The day case fills only the total; the light and deep texts keep whatever the
				// five-argument overload last set.
				tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, "", totalSeconds, 2f, true));
				Calendar today = Calendar.getInstance();
				Calendar yesterday = Calendar.getInstance();
				yesterday.add(Calendar.DATE, -1);
				if ((today.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (today.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) && (today.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH))) {
					tvTimePrompt.setText(mContext.getString(R.string.Date_today));
				} else if ((yesterday.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (yesterday.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) && (yesterday.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH))) {
					tvTimePrompt.setText(mContext.getString(R.string.Date_yesterday));
				} else {
					tvTimePrompt.setText(dateFormat.format(endCalendar.getTime()));
				}
				break;
			case 1:
				tvTimePrompt.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				// The week case prefixes the total with the Average string and shows the legend in
				// place of the day breakdown.
				tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), totalSeconds, 2f, true));
				llSleepLegend.setVisibility(View.VISIBLE);
				llSleepData.setVisibility(View.GONE);
				// Only the month fields are compared: when they are equal the end prints as MM/dd,
				// otherwise both ends print in full.
				if (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
					tvTimePrompt.setText(dateFormat.format(startCalendar.getTime())
							+ "-" + shortDateFormat.format(endCalendar.getTime()));
				} else {
					tvTimePrompt.setText(dateFormat.format(startCalendar.getTime())
							+ "-" + dateFormat.format(endCalendar.getTime()));
				}
				break;
			case 2:
				tvTimePrompt.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), totalSeconds, 2f, true));
				llSleepLegend.setVisibility(View.VISIBLE);
				llSleepData.setVisibility(View.GONE);
				// The month case shortens the end to MM/dd whenever both ends fall in the same
				// year.
				if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
					tvTimePrompt.setText(dateFormat.format(startCalendar.getTime())
							+ "-" + shortDateFormat.format(endCalendar.getTime()));
				} else {
					tvTimePrompt.setText(dateFormat.format(startCalendar.getTime())
							+ "-" + dateFormat.format(endCalendar.getTime()));
				}
				break;
			case 3:
				tvTimePrompt.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), totalSeconds, 2f, true));
				// The year case hides both the legend and the breakdown and shows both ends as
				// yyyy/MM.
				llSleepLegend.setVisibility(View.GONE);
				llSleepData.setVisibility(View.GONE);
				tvTimePrompt.setText(yearDateFormat.format(startCalendar.getTime())
						+ "-" + yearDateFormat.format(endCalendar.getTime()));
				break;
			default:
				break;
		}
	}

	/**
	 * Outbound listener; tab taps are ignored while it is null.
	 */
	private ChartOnClickListener chartOnClickListener;

	@Override
	public void onClick(View v) {
		// Each tab sets dataType, restyles the tabs and then passes the new value to the listener;
		// the chart's own styling changes only when pages arrive through addBarChartViewData or
		// refreshLastChartViewData.
		switch (v.getId()) {
			case R.id.tv_time_date:
				if (chartOnClickListener != null) {
					dataType = 0;
					switchTab();
					chartOnClickListener.switchDataType(dataType);
				}
				break;
			case R.id.tv_time_week:
				if (chartOnClickListener != null) {
					dataType = 1;
					switchTab();
					chartOnClickListener.switchDataType(dataType);
				}
				break;
			case R.id.tv_time_month:
				if (chartOnClickListener != null) {
					dataType = 2;
					switchTab();
					chartOnClickListener.switchDataType(dataType);
				}
				break;
			case R.id.tv_time_year:
				if (chartOnClickListener != null) {
					dataType = 3;
					switchTab();
					chartOnClickListener.switchDataType(dataType);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Gives the selected tab the white rounded background and clears the other three; the divider
	 * views hidden are one for tab 0, one and two for tab 1, two and three for tab 2, and three
	 * for tab 3.
	 */
	public void switchTab() {
		switch (dataType) {
			case 0:
				tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
				tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
				tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
				tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
				viewLineOne.setVisibility(INVISIBLE);
				viewLineTwo.setVisibility(VISIBLE);
				viewLineThree.setVisibility(VISIBLE);
				break;
			case 1:
				tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
				tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
				tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
				tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
				viewLineOne.setVisibility(INVISIBLE);
				viewLineTwo.setVisibility(INVISIBLE);
				viewLineThree.setVisibility(VISIBLE);
				break;
			case 2:
				tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
				tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
				tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
				tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
				viewLineOne.setVisibility(VISIBLE);
				viewLineTwo.setVisibility(INVISIBLE);
				viewLineThree.setVisibility(INVISIBLE);
				break;
			case 3:
				tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
				tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
				tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
				tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
				viewLineOne.setVisibility(VISIBLE);
				viewLineTwo.setVisibility(VISIBLE);
				viewLineThree.setVisibility(INVISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Page and bar index of the last bar that opened the popup, -1 before any tap; used to detect
	 * a second tap on the same bar.
	 */
	int lastPosition = -1;
	int lastBarPosition = -1;


	@Override
	public void onChartClick(int position, int barPosition) {
		// Popup handling applies only outside day view; the listener is still told about every tap
		// at the end.
		if (dataType != 0) {
			//点击了同一个状柱
			if (rlPopStatisticsBg.getVisibility() == VISIBLE && position == lastPosition && lastBarPosition == barPosition) {
				// A second tap on the bar whose popup is showing hides it; lastPosition stays set,
				// and a third tap reopens the popup because it is then invisible.
				rlPopStatisticsBg.setVisibility(INVISIBLE);
				tvTimePrompt.setVisibility(VISIBLE);
				tvContent.setVisibility(VISIBLE);
				if (dataType == 3) {
					llSleepLegend.setVisibility(GONE);
					llSleepData.setVisibility(GONE);
				} else {
					llSleepLegend.setVisibility(VISIBLE);
					llSleepData.setVisibility(GONE);
				}
			} else {
				tvTimePrompt.setVisibility(VISIBLE);
				tvContent.setVisibility(VISIBLE);
				if (dataType == 3) {
					llSleepLegend.setVisibility(GONE);
					llSleepData.setVisibility(GONE);
				} else {
					llSleepLegend.setVisibility(VISIBLE);
					llSleepData.setVisibility(GONE);
				}
				// Any other tap moves the popup to the new bar, even when it is already showing
				// for another one.
				lastBarPosition = barPosition;
				lastPosition = position;
				tvPopContent.setText(barChart.getBarDataList().get(position).getDataList().get(barPosition).getBarDes());
				// Picks a side from the bar's index among the page's top rects, using integer
				// division: with 7 rects, size/2 is 3, so indexes 4 to 6 get the popup on their
				// left with the right arrow, and 0 to 3 get it on their right with the left arrow.
				if (barPosition > barChart.getBarDataList().get(position).getTheTopRectList().size() / 2) {
					ivRightArrow.setVisibility(VISIBLE);
					ivLeftArrow.setVisibility(GONE);
					RectF theRect = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
					// Positioning waits for a global layout pass because it needs the popup's
					// width and height; the listener removes itself after one pass, so later
					// layouts do not move the popup again.
					rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
							float ph = rlPopStatisticsBg.getHeight() / 2f;
							float popHeight = ph;
							// y is the bar's top measured below the time selector, plus 10dp;
							// popHeight is half the popup height.
							float y = barChart.getTop() - llTimeSelector.getHeight() + theRect.top + ArmsUtils.dip2px(mContext, 10);
							float parentViewHeight = ((ViewGroup) barChart.getParent()).getHeight() - llTimeSelector.getHeight();
							// Three vertical cases: if the room from the centred top to the
							// parent's bottom is less than the popup height, the popup is lifted
							// so its bottom sits at y; else, if centring keeps the top at or above
							// 0, it is centred on y; otherwise it is pinned at 0. Example: height
							// 100, y 200, parent 400 gives 250 of room, not under 100, and 150 is
							// not negative, so the top is 150.
							if ((parentViewHeight - (y - popHeight)) < rlPopStatisticsBg.getHeight()) {
								// The left margin puts the popup's right edge 3dp past the bar's
								// left edge, offset by the chart's scale width.
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) (y - popHeight * 2), 0, 0);
							} else if (y - popHeight >= 0) {
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) (y - popHeight), 0, 0);
							} else {
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
							}
							// Margins count from the right of rl_scale and from below
							// ll_time_selector, the same origin the time selector height was
							// subtracted for.
							layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
							layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
							rlPopStatisticsBg.setLayoutParams(layoutParams);
							showPopWindow();
							rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					});
					// Requesting layout triggers the pass the listener waits for.
					rlPopStatisticsBg.requestLayout();
					rlPopStatisticsBg.invalidate();
				} else {
					ivRightArrow.setVisibility(GONE);
					ivLeftArrow.setVisibility(VISIBLE);
					final RectF theRect = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
					rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
							// Width is not subtracted on this side, so the popup starts 3dp right
							// of the bar's right edge; the top set on this line is replaced by one
							// of the three cases below.
							layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.right + ArmsUtils.dip2px(mContext, 3), ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight() / 2, 0, 0);
							float ph = rlPopStatisticsBg.getHeight() / 2f;
							// Here ph is half the height and popHeight the full height, the
							// reverse of the other branch's naming, so the same three outcomes
							// hold: bottom at barMarginTop, centred on it, or pinned at 0.
							float popHeight = ph * 2;
							float barMarginTop = barChart.getTop() - llTimeSelector.getHeight() + theRect.top + ArmsUtils.dip2px(mContext, 10);
							ViewGroup parent = ((ViewGroup) barChart.getParent());
							TordaviaLog.d("2parent:" + parent.toString() + " ph:" + parent.getHeight() + " popHeight:" + popHeight + " barMarginTop:" + barMarginTop + " ll:" + llTimeSelector.getHeight() + " 320dp:" + ArmsUtils.dip2px(mContext, 320));
							float parentViewHeight = parent.getHeight() - llTimeSelector.getHeight();
							if ((parentViewHeight - (barMarginTop - ph)) < rlPopStatisticsBg.getHeight()) {
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.right + ArmsUtils.dip2px(mContext, 3), (int) (barMarginTop - popHeight), 0, 0);
							} else if (barMarginTop - ph >= 0) {
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.right + ArmsUtils.dip2px(mContext, 3), (int) (barMarginTop - ph), 0, 0);
							} else {
								layoutParams.setMargins(barChart.getScaleWidth() + (int) theRect.right + ArmsUtils.dip2px(mContext, 3), 0, 0, 0);
							}
							layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
							layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
							rlPopStatisticsBg.setLayoutParams(layoutParams);
							showPopWindow();
							rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					});
					rlPopStatisticsBg.requestLayout();
					rlPopStatisticsBg.invalidate();
				}
			}
		}

		if (chartOnClickListener != null) {
			chartOnClickListener.onChartClick(position, barPosition);
		}
	}

	/**
	 * Shows the popup 200 ms later through the main-thread handler; once onDetachedFromWindow has
	 * set the handler to null, the popup shows at once instead.
	 */
	private void showPopWindow() {
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rlPopStatisticsBg.setVisibility(View.VISIBLE);
				}
			}, 200);
		} else {
			rlPopStatisticsBg.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onChartClickOut() {
		rlPopStatisticsBg.setVisibility(INVISIBLE);
		tvTimePrompt.setVisibility(VISIBLE);
		tvContent.setVisibility(VISIBLE);
		if (dataType == 0) {
			llSleepLegend.setVisibility(GONE);
			llSleepData.setVisibility(VISIBLE);
		} else if (dataType == 3) {
			llSleepLegend.setVisibility(GONE);
			llSleepData.setVisibility(GONE);
		} else {
			llSleepLegend.setVisibility(VISIBLE);
			llSleepData.setVisibility(GONE);
		}
	}


	@Override
	public void loadData(int page) {
		if (chartOnClickListener != null) {
			chartOnClickListener.loadData(dataType, page);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (dataType != 0) {
			refreshTimeAndContent(titleContentAmount.get(position), barChart.getBarDataList().get(position).getStartCalendar(), barChart.getBarDataList().get(position).getEndCalendar());
		} else {
			refreshTimeAndContent((int)sleepChartDataList.get(position).getTotal(), (int)sleepChartDataList.get(position).getLight(), (int)sleepChartDataList.get(position).getDeep(), sleepChartDataList.get(position).getStartCalendar(), sleepChartDataList.get(position).getEndCalendar());
		}
		if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
			rlPopStatisticsBg.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Events passed out to the owner: bar taps with page and bar index, tab changes with the new
	 * dataType, and page-load requests with the range and page.
	 */
	public interface ChartOnClickListener {
		void onChartClick(int position, int barPosition);

		void switchDataType(int dataType);

		void loadData(int dataType, int page);
	}

}
