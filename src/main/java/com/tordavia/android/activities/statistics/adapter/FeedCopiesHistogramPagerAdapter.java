/*
 * Supplies a ViewPager with an effectively endless row of feed-copies bar-chart pages, built by
 * StatisticsUtils.changeFeedCopiesBarData. The last position is the current period. Every page
 * converts the single FeedStatisticResult stored through setFeedStatisticResult, so that result
 * must be in place before pages are built. A new result shows only after the pages are rebuilt.
 * For each position, instantiateItem writes the period's dates into the shared startDate and
 * endDate fields. It caches the bars and the result under a "dataType-position" key and refreshes
 * the zero-height template of the current type.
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
import com.tordavia.android.activities.statistics.widget.FeedCopiesAllBarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCopiesHistogramPagerAdapter extends PagerAdapter {
    public Context context;
    public long deviceId;
    public int dataType;
    public EatTimesAllBarView recentBarView;
    /**
     * Keyed by "dataType-position", e.g. "2-2147483646" for the current month. Entries accumulate
     * as pages are built and are never removed.
     */
    public Map<String, List<EatTimesBarData>> positionMap = new HashMap<>();
    public Map<String, FeedStatisticResult> t4StatisticResultMap = new HashMap<>();
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public OnFlagChange onFlagChange;

    /**
     * Zero-height copies of the latest bars for each type, rebuilt from scratch every time a page
     * of that type is built.
     */
    public List<EatTimesBarData> defaultWeekDatas = new ArrayList<>();
    public List<EatTimesBarData> defaultMonthDatas = new ArrayList<>();
    public List<EatTimesBarData> defaultYearDatas = new ArrayList<>();

    public SimpleDateFormat simpleDateFormat; //yyyyMMdd
    /**
     * Overwritten by each instantiateItem call, so these describe the page built last; the feed
     * conversion does not read them.
     */
    public String startDate;
    public String endDate;

    /**
     * The one result every page converts; it is read at build time, so setting a new one affects
     * only pages built afterwards.
     */
    public FeedStatisticResult feedStatisticResult;


    public FeedCopiesHistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListen, int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange, String endDate) {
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
        // Reporting Integer.MAX_VALUE pages lets the pager scroll back almost without end from
        // position getCount() - 1.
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

        View view = View.inflate(context, R.layout.layout_feed_copies_histogram_item, null);

        FeedCopiesAllBarView barView = view.findViewById(R.id.bar_view);
        barView.setDataType(dataType);
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // Position getCount() - 1 gives offset 0, the current period; getCount() - 4 gives -3,
        // three periods back.
        int offset = position - getCount() + 1;
        if (dataType == 0) {
            // Day type: a single day, offset days from now, as both start and end.
            Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * 86400 * 1000L);
            startDate = endDate = simpleDateFormat.format(date);
        } else {
            if (dataType != 3) {
                // Week and month pages step 7 or 30 days per offset. For offset -2 in month mode,
                // endDate is 60 days ago and startDate 89 days ago.
                Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * (dataType == 1 ? 7 : 30) * 86400 * 1000L);

                endDate = simpleDateFormat.format(date);
                startDate = simpleDateFormat.format(new Date(date.getTime() - 86400 * (dataType == 1 ? 6 : 29) * 1000L));
            } else {
                // Year: StatisticsUtils supplies the end date, and startDate keeps its previous
                // value.
                endDate = StatisticsUtils.getStartAndEndDateStrWithType(dataType, offset)[1];
            }
        }

            List<EatTimesBarData> toiletBarDataList = new ArrayList<>();

        // The bars come from the shared result and the type alone, so pages of one type match
        // until feedStatisticResult changes.
        toiletBarDataList = StatisticsUtils.changeFeedCopiesBarData(context, feedStatisticResult, dataType);
        if (dataType == 1) {
            // Cleared before refilling so that repeated page builds do not duplicate axis entries.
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
        positionMap.put(dataType + "-" + position, toiletBarDataList);
        // The same result object is stored for every page built while it is set.
        t4StatisticResultMap.put(dataType + "-" + position, feedStatisticResult);
        TordaviaLog.d(String.format("toiletBarDataList size:%s,offset:%s", String.valueOf(toiletBarDataList.size()), offset));
        // Bars are drawn without per-bar colours; an empty colour list is passed.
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
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new dataType or
        // feedStatisticResult reaches pages already shown.
        return POSITION_NONE;
    }

    public interface OnFlagChange {
        void change(String flag);
    }


}
