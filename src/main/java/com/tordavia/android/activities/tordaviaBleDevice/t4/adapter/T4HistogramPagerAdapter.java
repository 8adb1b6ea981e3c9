/*
 * Pages a T4 device's statistics as bar charts, one page per day, week or month depending on
 * dataType. The newest period is on the last page, with older periods to the left. Each page works
 * out its date window from its distance to the last page, asks T4Utils for the stored statistics
 * of that window, filters them by the selected pets, and hands bars and per-pet colours to a
 * T4AllBarView. Built results are cached under a dataType-position key. The first week or month
 * result with entries seeds zero-valued bar templates that are used for pages without data.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4AllBarView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T4HistogramPagerAdapter extends PagerAdapter {

    public Context context;
    public T4AllBarView recentBarView;
    /**
     * Page count. It stays at 1000 unless a T4Record is found for the device, in which case it is
     * derived from that record's creation time.
     */
    public int count = 1000;
    public Map<String, List<T4BarData>> positionMap = new HashMap<>();
    public Map<String, T4StatisticResult> t4StatisticResultMap = new HashMap<>();
    public int dataType;//0:日视图；1：周视图；2：月视图
    public long deviceId;
    public List<String> selectedPetIds = new ArrayList<>(Arrays.asList("ALL_PET"));
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    /**
     * Zero-valued bars with the x positions and labels of the first week result that had entries.
     * It is filled once and reused for empty week pages; defaultMonthDatas plays the same role for
     * months.
     */
    public List<T4BarData> defaultWeekDatas = new ArrayList<>();
    public List<T4BarData> defaultMonthDatas = new ArrayList<>();
    public SimpleDateFormat simpleDateFormat;
    /**
     * startDate and endDate are overwritten by every instantiateItem call, so they hold the window
     * of the page built most recently.
     */
    public String startDate;
    public String endDate;
    public boolean showMonthTipWindow;
    public boolean showWeekTipWindow;
    public OnFlagChange onFlagChange;

    public T4HistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener, int dataType, List<String> selectedPetIds, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        this.selectedPetIds = selectedPetIds;
        T4Record t4RecordByDeviceId = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4RecordByDeviceId != null) {
            // The negated offset of the creation time plus 32 pages. For example, an offset of -10
            // gives 42 pages.
            count = -DatePickerUtils.getOffset(t4RecordByDeviceId.getCreatedAt()) + 32;
        }
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        TordaviaLog.d("selectedPetIds T4HistogramPagerAdapter:" + selectedPetIds.toString());
    }

    public Map<String, List<T4BarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, T4StatisticResult> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public T4AllBarView getRecentT4BarView() {
        return recentBarView;
    }

    public void setSelectedPetIds(List<String> selectedPetIds) {
        this.selectedPetIds = selectedPetIds;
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
        final View view = View.inflate(context, R.layout.layout_t4_histogram_item, null);
        T4AllBarView barView = view.findViewById(R.id.bar_view);

        // The last page is the newest period. Its chart is kept so callers can reach it through
        // getRecentT4BarView.
        if (position == getCount() - 1) {
            recentBarView = barView;
        }
        barView.setDataType(dataType);
        // Per-pet colours are used only in day view.
        if (dataType == 0) {
            barView.setNeedColors(true);
        } else {
            barView.setNeedColors(false);
        }
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // offset of this page from the newest page (0 for the last page)
        int dayOffset = position - getCount() + 1;


        // Day view uses a one-day window dayOffset days from now. Week and month views step back
        // in 7- or 30-day units, and each window starts 6 or 29 days before its end, so it covers
        // 7 or 30 days inclusive. With 42 pages, position 40 gives dayOffset -1; in week view that
        // window ends 7 days ago and starts 13 days ago.
        if (dataType == 0) {
            startDate = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + dayOffset * 86400 * 1000L));
            endDate = startDate;
        } else {
            Date endTime = new Date(Calendar.getInstance().getTime().getTime() + (long) dayOffset * (dataType == 1 ? 7 : 30) * 86400 * 1000L);
            endDate = simpleDateFormat.format(endTime);
            startDate = simpleDateFormat.format(new Date(endTime.getTime() - (dataType == 1 ? 6 : 29) * 86400 * 1000L));
        }
        T4StatisticResult t4StatisticResult = T4Utils.getT4StatisticsByStatisticTime(deviceId, startDate, endDate, dataType);
        TordaviaLog.d("t4StatisticResult is null:" + (t4StatisticResult == null));
        T4Utils.filterT4StatisticResult(t4StatisticResult, selectedPetIds);
        List<T4BarData> t4BarDataList = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        // an answer without entries (a day no pet used the box) is drawn as a page without data
        if (t4StatisticResult != null && t4StatisticResult.getStatisticInfos() != null) {
            t4BarDataList = T4Utils.changeT4BarData(context, t4StatisticResult, dataType);
            // Only the first week result with entries fills the template; later results leave it
            // as it is.
            if (dataType == 1 && defaultWeekDatas.size() == 0) {
                for (int i = 0; i < t4BarDataList.size(); i++) {
                    T4BarData t4BarData = t4BarDataList.get(i);
                    defaultWeekDatas.add(new T4BarData(t4BarData.getXValue(), 0, t4BarData.getXText()));
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() == 0) {
                for (int i = 0; i < t4BarDataList.size(); i++) {
                    T4BarData t4BarData = t4BarDataList.get(i);
                    defaultMonthDatas.add(new T4BarData(t4BarData.getXValue(), 0, t4BarData.getXText()));
                }
            }
            // Keys combine view type and page, e.g. "1-41" for week page 41, so results of
            // different views do not overwrite each other. Pages without entries store nothing
            // here.
            positionMap.put(dataType + "-" + position, t4BarDataList);
            t4StatisticResultMap.put(dataType + "-" + position, t4StatisticResult);
            if (t4StatisticResult.getStatisticInfos() != null) {
                for (int i = 0; i < t4StatisticResult.getStatisticInfos().size(); i++) {
                    // One colour per statistic entry, chosen from the pet's id and name, in the
                    // same order as the entries.
                    colors.add(ColorUtils.getPetColorById(t4StatisticResult.getStatisticInfos().get(i).getPetId(), t4StatisticResult.getStatisticInfos().get(i).getPetName()));
                }
            }
        } else {
            // Empty week or month pages copy the template bars so the axis still shows. An empty
            // day page, or an empty page built before any template exists, gets an empty list.
            if (dataType == 1 && defaultWeekDatas.size() > 0) {
                for (int i = 0; i < defaultWeekDatas.size(); i++) {
                    T4BarData t4BarData = defaultWeekDatas.get(i);
                    t4BarDataList.add(new T4BarData(t4BarData.getXValue(), t4BarData.getyText(), t4BarData.getXText()));
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() > 0) {
                for (int i = 0; i < defaultMonthDatas.size(); i++) {
                    T4BarData t4BarData = defaultMonthDatas.get(i);
                    t4BarDataList.add(new T4BarData(t4BarData.getXValue(), t4BarData.getyText(), t4BarData.getXText()));
                }
            }

        }


        barView.setBarChartDataList(t4BarDataList, colors);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so a new dataType or pet selection reaches pages already shown.
        return POSITION_NONE;
    }

    public interface OnFlagChange {
        void change(String flag);
    }
}
