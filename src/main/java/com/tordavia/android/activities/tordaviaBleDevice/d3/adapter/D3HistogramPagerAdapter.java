/*
 * Pages a ViewPager through one bar chart per day, with the newest day at the last page. The
 * constructor sizes the pager from the device record's creation date. instantiateItem maps each
 * position to a day offset, loads that day's D3Statistic through D3Utils, turns its items into
 * T4BarData bars and caches the list in positionMap. The last page's chart view is kept in
 * recentBarView. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3StatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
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

public class D3HistogramPagerAdapter extends PagerAdapter {

    public Context context;

    /**
     * Cached bar lists keyed as "dataType-position", for example "0-40". An entry is written only
     * when a statistic exists for that page, and nothing in this adapter removes entries.
     */
    public Map<String, List<T4BarData>> positionMap = new HashMap<>();

    /**
     * Page count used when no D3Record is found for the device.
     */
    public int count = 1000;

    public SimpleDateFormat simpleDateFormat;

    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();

    /**
     * Only feeds the positionMap key; the chart itself is always given data type 0 in
     * instantiateItem.
     */
    public int dataType;
    public long deviceId;

    public BaseBarView.ChartOnClickListener chartOnClickListener;

    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;

    public T4AllBarView recentBarView;

    public OnFlagChange onFlagChange;
    public String startDate;
    public String endDate;

    public D3HistogramPagerAdapter(Context context,
                                   long deviceId,
                                   BaseBarView.ChartOnClickListener chartOnClickListener,
                                   int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow,OnFlagChange onFlagChange) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        D3Record record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (record != null) {
            // Count is 32 minus the offset returned for the record's creation time. For example,
            // an offset of -10 gives 42 pages.
            count = -DatePickerUtils.getOffset(record.getCreatedAt()) + 32;//至少一个月
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        // yyyyMMdd output is later parsed as an int, so a day becomes a number such as 20240105
        // for the statistic lookup.
        this.simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public Map<String, List<T4BarData>> getPositionMap() {
        return positionMap;
    }

    public T4AllBarView getRecentT4BarView(){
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
        View view = View.inflate(context, R.layout.layout_d3_histogram_item, null);
        T4AllBarView t4AllBarView = view.findViewById(R.id.bar_view);
        // Set whenever the last page is inflated, so it always points at the most recently built
        // chart for that page.
        if (position == getCount() - 1) {
            recentBarView = t4AllBarView;
        }
        t4AllBarView.setDataType(0);

        t4AllBarView.setDrawRectTopCircle(false);

        if (chartOnClickListener != null) {
            t4AllBarView.setChartOnClickListener(chartOnClickListener);
        }
        //offset: 0 为今天，负数为之前的天数
        int offset = position - getCount() + 1;

        TordaviaLog.d(getClass().getSimpleName(),"offset: "+offset+" date:"+simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime()+offset*86400*1000L)));
        if(offset<0) {
            // Fetches the day offset+1 days from now, so offset -1 reads today's date and offset
            // -41 reads 40 days back. The 1000L factor makes the millisecond product a long before
            // it is added to the current time.
            String date = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime()+(offset+1)*86400*1000L));
            D3Statistic statistic = D3Utils.getD3Statistic(deviceId, Integer.parseInt(date));
            List<T4BarData> list = new ArrayList<>();
            if (statistic != null) {
                if(statistic.getItems()!=null&&statistic.getItems().size()>0) {
                    for(D3StatisticItem item :statistic.getItems()){
                        list.add(new T4BarData(item.getEndTime(),item.getEatWeight(),""));
                    }
                }
                // An empty list is still cached when the statistic exists but has no items.
                positionMap.put(dataType + "-" + position, list);
            }
            t4AllBarView.setBarChartDataList(list, new ArrayList<String>());
        }else{
            // Offset 0, the last page, always shows an empty chart.
            t4AllBarView.setBarChartDataList(new ArrayList<T4BarData>(), new ArrayList<String>());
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
        return POSITION_NONE;
    }


    public interface OnFlagChange {
        void change(String flag);
    }
}
