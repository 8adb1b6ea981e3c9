/*
 * Supplies the pages of a ViewPager where each page is a T4AllBarView histogram of one day's D4
 * statistics. The constructor looks up the device's D4Record and sets the page count.
 * instantiateItem maps each position to a day counted back from the last page, loads that day's
 * D4Statistic through D4Utils, converts its items to T4BarData using the record's factor, and
 * caches the list in positionMap. The last page's bar view is kept in recentBarView, and
 * getItemPosition makes every page rebuild when the adapter is notified of a change.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4StatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4AllBarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D4HistogramPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Number of pages: 1000, or 33 if a D4Record exists for the device. Each page's day is derived
     * from position minus this count, so changing it shifts which day each position shows.
     */
    public int count;
    public int dataType;
    public SimpleDateFormat simpleDateFormat;
    public D4Record d4Record;
    public long deviceId;
    /**
     * Bar data of each built page, keyed by dataType, a hyphen and the page position, e.g. "0-31"
     * for page 31 while dataType is 0. Only pages whose statistic was found are filled.
     */
    public Map<String, List<T4BarData>> positionMap = new HashMap<>();
    public Map<String, D3Statistic> t4StatisticResultMap = new HashMap<>();
    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();
    /**
     * Bar view of the page at position getCount() - 1, set whenever that page is instantiated;
     * null until then.
     */
    public T4AllBarView recentBarView;
    public String startDate, endDate;

    public BaseBarView.ChartOnClickListener chartOnClickListener;

    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public OnFlagChange onFlagChange;

    public D4HistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener, int dataType
            , boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange) {
        this.count = 1000;
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;

        // The record is needed later as well: its settings factor scales each statistic item's
        // count into an amount.
        if ((d4Record = D4Utils.getD4RecordByDeviceId(deviceId)) != null) {
            count = 33;
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public interface OnFlagChange {
        void change(String dateStr);
    }

    public Map<String, List<T4BarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, D3Statistic> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public T4AllBarView getRecentT4BarView() {
        return recentBarView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_d4_histogram_item, null);
        T4AllBarView barView = view.findViewById(R.id.bar_view);
        // Only the last page is kept as the most recent view returned by getRecentT4BarView.
        if (position == getCount() - 1) {
            recentBarView = barView;
        }
        // Always passes 0 as the bar view's data type, whatever the adapter's dataType field
        // holds.
        barView.setDataType(1 - 1);
        barView.setDrawRectTopCircle(false);
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }


        // Negative index counted from the end: with count 33, position 32 gives -1 and position 0
        // gives -33.
        int tempPosition = position - getCount();

        // day offset of this page relative to today
        int offset = tempPosition + 1;
        TordaviaLog.d(getClass().getSimpleName(), "offset: "+offset+ " date:"+simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + offset * 86400 * 1000L)));
        // The last page has offset 0 and gets an empty chart; every earlier page has a negative
        // offset and loads data. The loaded day is today plus (tempPosition + 2) days, one day
        // later than the date logged above: position 31 of 33 gives tempPosition -2 and loads
        // today, and position 30 loads the day before.
        if (offset < 0) {
            String day = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + (tempPosition + 2) * 86400 * 1000L));
            // The day is passed as its yyyyMMdd string parsed to an int.
            D4Statistic statistic = D4Utils.getD4Statistic(deviceId, Integer.parseInt(day));
            List<T4BarData> datas = new ArrayList<>();
            if (statistic != null) {
                if (statistic.getItems() != null && statistic.getItems().size() > 0) {
                    for (D4StatisticItem item : statistic.getItems()) {
                        datas.add(new T4BarData(item.getTime(), D4Utils.getAmount(item.getCount(), d4Record.getSettings().getFactor()), ""));
                    }
                }
                // Stored even when the item list is empty, but skipped when no statistic exists
                // for that day.
                positionMap.put(dataType + "-" + position, datas);
            }
            // The second list passed to the bar view is always empty here.
            barView.setBarChartDataList(datas, new ArrayList<>());

        } else {
            barView.setBarChartDataList(new ArrayList<>(), new ArrayList<>());
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages reload their day's statistics and are re-keyed in
        // positionMap under the current dataType.
        return PagerAdapter.POSITION_NONE;
    }

}
