/*
 * Supplies ViewPager pages of bar charts, one per day, with today on the last page. The page count
 * comes from the device's stored record when one exists. instantiateItem turns each position into
 * a calendar day, loads that day's statistic for the device, feeds its items to a T4AllBarView and
 * caches the bar data in positionMap. The last page's chart is kept in recentBarView for callers,
 * and getItemPosition makes the pager rebuild every page on each data change.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4AllBarView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter showing one day's bar chart per page.
 */
public class CTW3HistogramPagerAdapter extends PagerAdapter {


    /**
     * Formats page days as yyyyMMdd. The result is parsed into the int key used to look up a day's
     * statistic.
     */
    public SimpleDateFormat simpleDateFormat;

    public interface OnFlagChange {
        void change(String startTime);
    }

    public OnFlagChange onFlagChange;
    /**
     * The chart on the last page. It is null until that page has been instantiated and is replaced
     * each time that page is rebuilt.
     */
    public T4AllBarView recentBarView;
    public long deviceId;
    /**
     * The number of pages. It stays 1000 when no record exists for the device.
     */
    public int count = 1000;

    public Context context;
    public BaseBarView.ChartOnClickListener chartOnClickListener;

    public boolean showMonthTipWindow, showWeekTipWindow;

    public int dataType;

    /**
     * Bar data per page, keyed as dataType-position, for example '0-999'. An entry is written only
     * when a statistic exists for that day, so a missing key means no statistic, while an empty
     * list means a statistic with no items.
     */
    public Map<String, List<T4BarData>> positionMap = new HashMap<>();
    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();
    public String startDate, endDate;


    public CTW3HistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener
            chartOnClickListener, int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow,
                                     OnFlagChange onFlagChange) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        CTW3Record ctw3RecordByDeviceId = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3RecordByDeviceId != null) {
            // The page count is the negated offset of the record's creation time, plus 32 extra
            // pages.
            this.count = -DatePickerUtils.getOffset(ctw3RecordByDeviceId.getCreatedAt()) + 32;
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;

        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    }

    public Map<String, List<T4BarData>> getPositionMap() {
        return positionMap;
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
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_ctw3_histogram_item, null);
        T4AllBarView barView = view.findViewById(R.id.bar_view);

        // Positions run from 0 to count - 1, so only the final position is kept as the recent
        // page.
        if (position == getCount() - 1) {
            recentBarView = barView;
        }

        // The chart's own data type is fixed at 0. The adapter's dataType only enters the
        // positionMap key.
        barView.setDataType(0);
        barView.setDrawRectTopCircle(false);

        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }

        // Day offset from today; the last page is today
        int offset = position - getCount();

        TordaviaLog.d(getClass().getSimpleName(), "offset: " + offset + " date:" + simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + offset*86400*1000L)));

        if (offset < 0) {
            Calendar pageDay = Calendar.getInstance();
            // The pre-increment maps position count - 1 to 0, which is today, and each earlier
            // position to one day further back. With count 1000, position 998 gives -1, which is
            // yesterday.
            pageDay.add(Calendar.DAY_OF_MONTH, ++offset);
            String dateStr = simpleDateFormat.format(pageDay.getTime());
            CTW3Statistic ctw3Statistic = CTW3Utils.getCTW3Statistic(deviceId, Integer.parseInt(dateStr));
            List<T4BarData> data = new ArrayList<>();
            if (ctw3Statistic != null) {
                if (ctw3Statistic.getItems() != null && ctw3Statistic.getItems().size() > 0) {
                    for (CTW3WorkDataResult bean : ctw3Statistic.getItems()) {
                        // Each item becomes one bar built from its day time and stay time, with an
                        // empty label.
                        data.add(new T4BarData(bean.getDayTime(), bean.getStayTime(), ""));
                    }
                }
                positionMap.put(dataType + "-" + position, data);
            }
            // An empty list reaches the chart when there is no statistic or it has no items, so
            // the page is drawn without bars.
            barView.setBarChartDataList(data, new ArrayList<>());
        } else {
            barView.setBarChartDataList(new ArrayList<>(), new ArrayList<>());
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes only the page view. positionMap and recentBarView keep their entries.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so a changed dataType or new statistics take effect.
        return POSITION_NONE;
    }

}
