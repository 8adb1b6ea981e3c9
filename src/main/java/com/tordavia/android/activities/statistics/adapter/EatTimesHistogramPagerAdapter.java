/*
 * Supplies a ViewPager with an effectively endless row of eating-times bar-chart pages, with the
 * last position as the current period. Every page is drawn from the one FeedStatisticResult held
 * in feedStatisticResult rather than from a per-period query. That result must therefore be set
 * through setFeedStatisticResult before pages are built, and pages must be rebuilt to show a new
 * one. instantiateItem still writes each page's dates into the shared startDate and endDate
 * fields. It caches the converted bars and the result under a "dataType-position" key and
 * refreshes the zero-height template for the current type.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.EatTimesAllBarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatTimesHistogramPagerAdapter extends PagerAdapter {
    public Context context;
    public long deviceId;
    public int dataType;
    public EatTimesAllBarView recentBarView;
    /**
     * Keyed by "dataType-position". Every value in t4StatisticResultMap is whichever
     * feedStatisticResult object was set when that page was built.
     */
    public Map<String, List<EatTimesBarData>> positionMap = new HashMap<>();
    public Map<String, FeedStatisticResult> t4StatisticResultMap = new HashMap<>();
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public OnFlagChange onFlagChange;

    /**
     * Rebuilt in full from each page of the matching type, with every bar at zero height, so the
     * last page built decides what they hold.
     */
    public List<EatTimesBarData> defaultWeekDatas = new ArrayList<>();
    public List<EatTimesBarData> defaultMonthDatas = new ArrayList<>();
    public List<EatTimesBarData> defaultYearDatas = new ArrayList<>();

    public SimpleDateFormat simpleDateFormat; //yyyyMMdd
    /**
     * Shared by all pages and overwritten on each instantiateItem call; in this adapter they do
     * not feed the bar conversion.
     */
    public String startDate;
    public String endDate;

    /**
     * The data source for every page, read when each page is built, so replacing it changes only
     * pages built afterwards.
     */
    public FeedStatisticResult feedStatisticResult;


    public EatTimesHistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListen, int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange, String endDate) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        this.chartOnClickListener = chartOnClickListen;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;

        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        this.endDate = endDate;
    }

    public Map<String, List<EatTimesBarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, FeedStatisticResult> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public EatTimesAllBarView getRecentT4BarView() {
        return recentBarView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager scroll back almost without end; position
        // getCount() - 1 is offset 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    public FeedStatisticResult getFeedStatisticResult() {
        return feedStatisticResult;
    }

    public void setFeedStatisticResult(FeedStatisticResult feedStatisticResult) {
        this.feedStatisticResult = feedStatisticResult;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = View.inflate(context, R.layout.layout_eat_time_histogram_item, null);

        EatTimesAllBarView barView = view.findViewById(R.id.bar_view);
        // Only the last page, the current period, is kept as recentBarView.
        if (position == getCount() - 1) {
            recentBarView = barView;
        }
        barView.setDataType(dataType);
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // The last position gives offset 0 and each earlier one a further period back, e.g.
        // getCount() - 2 gives -1.
        int offset = position - getCount() + 1;
        if (dataType == 0) {
            Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * 86400 * 1000L);
            startDate = endDate = simpleDateFormat.format(date);
        } else {
            if (dataType != 3) {
                // Week and month pages end 7 or 30 days per offset before now and start 6 or 29
                // days before that end, so each range is 7 or 30 days inclusive.
                Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * (dataType == 1 ? 7 : 30) * 86400 * 1000L);

                endDate = simpleDateFormat.format(date);
                startDate = simpleDateFormat.format(new Date(date.getTime() - 86400 * (dataType == 1 ? 6 : 29) * 1000L));
            } else {
                // Year: only the end date comes from StatisticsUtils, and startDate is left as the
                // previous page set it.
                endDate = StatisticsUtils.getStartAndEndDateStrWithType(dataType, offset)[1];
            }
        }

            List<EatTimesBarData> toiletBarDataList = new ArrayList<>();

        // Converts the shared result, not the computed dates, so while that result is unchanged
        // every page of one type gets the same bars.
        toiletBarDataList = StatisticsUtils.changeEatTimesBarData(context, feedStatisticResult, dataType);
        if (dataType == 1) {
            // Cleared first so that building several pages does not append duplicate axis entries.
            defaultWeekDatas.clear();
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                EatTimesBarData barData = toiletBarDataList.get(i);
                defaultWeekDatas.add(new EatTimesBarData(barData.getXValue(), 0, barData.getXText()));
            }
        }
        if (dataType == 2) {
            defaultMonthDatas.clear();
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                EatTimesBarData barData = toiletBarDataList.get(i);
                defaultMonthDatas.add(new EatTimesBarData(barData.getXValue(), 0, barData.getXText()));
            }
        }
        if (dataType == 3) {
            defaultYearDatas.clear();
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                EatTimesBarData barData = toiletBarDataList.get(i);
                defaultYearDatas.add(new EatTimesBarData(barData.getXValue(), 0, barData.getXText()));
            }
        }
        // Written for every page built, including ones whose conversion produced no bars.
        positionMap.put(dataType + "-" + position, toiletBarDataList);
        t4StatisticResultMap.put(dataType + "-" + position, feedStatisticResult);
        TordaviaLog.d(String.format("toiletBarDataList size:%s,offset:%s", String.valueOf(toiletBarDataList.size()), offset));
        // No colours are supplied; the bar view always receives an empty colour list.
        barView.setBarChartDataList(toiletBarDataList, new ArrayList<String>());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild all pages, which a new dataType or
        // feedStatisticResult needs in order to appear.
        return POSITION_NONE;
    }

    public interface OnFlagChange {
        void change(String flag);
    }
}
