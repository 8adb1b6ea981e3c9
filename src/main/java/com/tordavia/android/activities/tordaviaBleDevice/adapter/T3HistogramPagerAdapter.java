/*
 * Supplies ViewPager pages that each draw a bar chart of one device's statistics. Depending on
 * dataType (0, 1 or 2), each page covers a single day, a 7-day span or a 30-day span. The page
 * count comes from the device record's creation date; the last page is the current period, and
 * earlier pages step back in time from now. Each page loads statistics from BleDeviceUtils,
 * filters them to the selected pets, and caches the bar data and raw result under the key
 * "dataType-position". getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds
 * every live page after setDataType or setSelectedPetIds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4AllBarView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T3HistogramPagerAdapter extends PagerAdapter {

    public Context context;
    public long deviceId;
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public int dataType;
    public List<String> selectedPetIds;
    /**
     * Keys look like "1-998" for week data at page 998. Entries are replaced when a page with data
     * is rebuilt and are never removed here.
     */
    public Map<String,List<T4BarData>> positionMap = new HashMap<>();
    public Map<String, T3StatisticResult> t3StatisticResultMap = new HashMap<>();
    public OnFlagChange onFlagChange;
    /**
     * Stays at 1000 pages when the device has no stored record.
     */
    public int count = 1000;
    /**
     * Zero-valued bars that keep the x labels of the first week page that had data. They are
     * reused so that empty weeks still show an axis.
     */
    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();
    public SimpleDateFormat simpleDateFormat;
    /**
     * Set only when the last page is instantiated, so it stays null until that page has been
     * built.
     */
    public T4AllBarView recentBarView;
    /**
     * Both dates are overwritten by every instantiateItem call, so they describe the page built
     * most recently, which is not always the one on screen.
     */
    public String startDate;
    public String endDate;

    public T3HistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener, int dataType, List<String> selectedPetIds, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        this.selectedPetIds = selectedPetIds;
        T3Record record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if (record != null) {
            String createAt = record.getCreatedAt();
            // With a record, the page count is the negated DatePickerUtils.getOffset result for
            // its creation time, plus 32.
            count = -1*DatePickerUtils.getOffset(createAt)+32;
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public Map<String,List<T4BarData>> getPositionMap(){
        return positionMap;
    }

    public Map<String, T3StatisticResult> getT3StatisticResultMap() {
        return t3StatisticResultMap;
    }

    public T4AllBarView getRecentT4BarView(){
        return recentBarView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<String> getSelectedPetIds() {
        return selectedPetIds;
    }

    public void setSelectedPetIds(List<String> selectedPetIds) {
        this.selectedPetIds = selectedPetIds;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate each page on
        // notifyDataSetChanged, so new filters and data types take effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page view itself as the key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context,R.layout.layout_t4_histogram_item,null);
        T4AllBarView barView = view.findViewById(R.id.bar_view);
        if(position == getCount()-1){
            recentBarView = barView;
        }
        barView.setDataType(dataType);
        // Bar colors are only requested for the daily view.
        if (dataType == 0) {
            barView.setNeedColors(true);
        }else {
            barView.setNeedColors(false);
        }
        if(chartOnClickListener != null){
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // pages are counted back from the last one, which shows the current period
        int offset = position - getCount() + 1;

        // With count 100 and position 97, offset is -2. The daily view then uses today minus 2
        // days as both start and end. The week view ends 14 days back and starts 6 days before
        // that, 7 days inclusive. The 30-day view ends 60 days back and starts 29 days before
        // that.
        if(dataType==0){
            startDate = endDate = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + offset * 86400 * 1000L));
        }else {
            Date endDate1 = new Date(Calendar.getInstance().getTime().getTime() + (long) offset * (dataType==1?7:30) * 86400 * 1000L);
            endDate = simpleDateFormat.format(endDate1);
            startDate = simpleDateFormat.format(new Date(endDate1.getTime() - (dataType==1?6:29) * 86400 * 1000L));
        }
        T3StatisticResult statisticResultWeek = BleDeviceUtils.getT3StatisticsByStatisticTime(deviceId, startDate, endDate, dataType);
        BleDeviceUtils.filterT3StatisticResult(statisticResultWeek,selectedPetIds);
        List<T4BarData> datas = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        // an answer without entries (a day no pet used the box) is drawn as a page without data
        if(statisticResultWeek!=null && statisticResultWeek.getStatisticInfos()!=null) {
            datas = BleDeviceUtils.changeT3BarData(context, statisticResultWeek, dataType);
            // Week defaults are captured once, from the first page built with data, with every
            // value set to 0.
            if (dataType == 1 && defaultWeekDatas.size() == 0) {
                for (int i = 0; i < datas.size(); i++) {
                    T4BarData tempData = datas.get(i);
                    defaultWeekDatas.add(new T4BarData(tempData.getXValue(), 0, tempData.getXText()));
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() == 0) {
                for (int i = 0; i < datas.size(); i++) {
                    T4BarData tempData = datas.get(i);
                    defaultMonthDatas.add(new T4BarData(tempData.getXValue(), 0, tempData.getXText()));
                }
            }
            // Only pages with data are cached, so an empty page leaves any earlier entry under its
            // key in place.
            positionMap.put(dataType + "-" + position, datas);
            t3StatisticResultMap.put(dataType + "-" + position, statisticResultWeek);
            if (statisticResultWeek.getStatisticInfos() != null) {
                for (int i = 0; i < statisticResultWeek.getStatisticInfos().size(); i++) {
                    // One color per statistic entry, in the same order as getStatisticInfos, taken
                    // from each entry's pet id and name.
                    colors.add(ColorUtils.getPetColorById(((T3StatisticInfo) statisticResultWeek.getStatisticInfos().get(i)).getPetId(), ((T3StatisticInfo) statisticResultWeek.getStatisticInfos().get(i)).getPetName()));
                }
            }
        }else {
            // An empty page gets zero-valued bars only if a page of the same type with data was
            // built earlier; otherwise the chart receives an empty list.
            if (dataType == 1 && defaultWeekDatas.size() > 0) {
                for (int i = 0; i < defaultWeekDatas.size(); i++) {
                    T4BarData tempData = defaultWeekDatas.get(i);
                    datas.add(new T4BarData(tempData.getXValue(),tempData.getyText(),tempData.getXText()));
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() > 0) {
                for (int i = 0; i < defaultMonthDatas.size(); i++) {
                    T4BarData tempData = defaultMonthDatas.get(i);
                    datas.add(new T4BarData(tempData.getXValue(),tempData.getyText(),tempData.getXText()));
                }
            }
        }
        // Colors stay empty for pages without data.
        barView.setBarChartDataList(datas,colors);
        // The page must be added to the container before it is returned; destroyItem removes that
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    public interface OnFlagChange {
        void change(String id);
    }

}
