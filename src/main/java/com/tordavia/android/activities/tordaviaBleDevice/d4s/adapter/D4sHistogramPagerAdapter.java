/*
 * Feeds a ViewPager with one bar-chart page per day. The page count comes from the device record's
 * creation date, or stays 1000 when no record exists. Each page's distance from the last page
 * picks a date. Pages before the last read that day's D4sStatistic through D4sUtils, turn its
 * items into EatTimesBarData bars and cache the list in positionMap, while the last page is shown
 * empty. Because getItemPosition always returns POSITION_NONE, notifyDataSetChanged makes the
 * pager rebuild every page, which is how a new dataType reaches the cache keys.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.activities.statistics.widget.D4sAllBarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D4sHistogramPagerAdapter extends PagerAdapter {
    public Context context;
    public long deviceId;
    /**
     * Bar lists built in instantiateItem, keyed as dataType-position, for example "1-27". A page
     * whose statistic is missing adds no entry, and a rebuilt page overwrites its earlier entry.
     */
    public Map<String, List<EatTimesBarData>> positionMap = new HashMap<>();
    public Map<String, D3Statistic> t4StatisticResultMap = new HashMap<>();
    public int dataType;
    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();
    public String startDate;
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public String endDate;

    public Map<String, List<EatTimesBarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, D3Statistic> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }
    /**
     * Page count; stays 1000 unless the constructor finds a D4sRecord for the device.
     */
    public int count = 1000;
    public SimpleDateFormat simpleDateFormat;
    /**
     * Bar view of the last page, set only when that page is instantiated. It is null before then,
     * and destroyItem does not clear it.
     */
    public D4sAllBarView recentBarView;
    public D4sRecord d4Record;
    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public OnFlagChange onFlagChange;

    public D4sHistogramPagerAdapter (Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener, int dataType, boolean showMonthTipWindow
            , boolean showWeekTipWindow, OnFlagChange onFlagChange) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        d4Record = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4Record != null) {
            // For example, if getOffset returns 2 for the record's creation date, the pager shows
            // 30 pages.
            count = 32 - DatePickerUtils.getOffset(d4Record.getCreatedAt());
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        // The yyyyMMdd pattern yields digits only, so the formatted day parses with
        // Integer.parseInt into the int key that D4sUtils.getD4sStatistic takes.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public D4sAllBarView getRecentT4BarView() {
        return recentBarView;
    }

    /**
     * Only changes the prefix of future positionMap keys; pages already built keep their keys
     * until the pager instantiates them again.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View viewPager = View.inflate(context, R.layout.layout_d4s_histogram_item, null);

        D4sAllBarView barView = viewPager.findViewById(R.id.bar_view);
        // The last page is the one whose bar view getRecentT4BarView hands out.
        if (position ==  (getCount() - 1)) {
            recentBarView = barView;
        }
        // The chart is always put in data type 0 here, whatever the adapter's dataType field
        // holds.
        barView.setDataType(0);
        barView.setDrawRectTopCircle(false);

        barView.setNeedGradient(true);
        barView.setGradientColor(context.getResources().getColor(R.color.d4s_orange), context.getResources().getColor(R.color.d4s_orange_two));

        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // Offset is 0 on the last page and drops by one for each earlier page: with 30 pages,
        // position 27 gives 27 - 30 + 1 = -2.
        int offset = position - getCount() + 1;
        TordaviaLog.d(this.getClass().getSimpleName(), "offset: "  + offset + " date:" + simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + offset * 86400 * 1000L)));
        // Pages before the last one load the stored statistic for their day
        if (offset < 0) {
            // The loaded day is offset + 1 days of fixed 86400-second length from now, one day
            // later than the logged date: offset -1 reads today's statistic and offset -2
            // yesterday's.
            String date = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + (offset + 1) * 86400 * 1000L));
            D4sStatistic d4sStatistic = D4sUtils.getD4sStatistic(deviceId, Integer.parseInt(date));
            List<EatTimesBarData> dataList = new ArrayList<>();
            if (d4sStatistic != null) {
                if (d4sStatistic.getItems() != null && d4sStatistic.getItems().size() > 0) {
                    for (D4sStatisticItem item : d4sStatistic.getItems()) {
                        dataList.add(new EatTimesBarData(item.getEndTime(), item.getEndTime() - item.getStartTime(), ""));
                    }
                }

                positionMap.put(dataType + "-" + position, dataList);

            }
            // When no statistic is stored, the chart still gets an empty list, but positionMap is
            // left unchanged.
            barView.setBarChartDataList(dataList, new ArrayList<>());
        } else {
            barView.setBarChartDataList(new ArrayList<>(), new ArrayList<>());
        }
        // The inflated view is both added to the container and returned as the page key, which
        // isViewFromObject's identity check and destroyItem's cast rely on.
        container.addView(viewPager);
        return viewPager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnFlagChange {
        void change(String dateStr);
    }
}
