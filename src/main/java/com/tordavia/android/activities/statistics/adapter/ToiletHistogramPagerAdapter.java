/*
 * Supplies a ViewPager with 100 toilet-statistics chart pages, where the last position is the
 * current period and each earlier position steps one period back. For each page, instantiateItem
 * turns the position into an offset and derives the period's dates. It then fetches the statistics
 * for the end date and type, converts them to bar data and hands them to a ToiletAllBarView.
 * Results that are found are cached in positionMap and t4StatisticResultMap under a
 * "type-position" key. The first result of each week, month or year type also leaves a zero-height
 * template, which pages without data reuse so their axis labels still show.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.ToiletAllBarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToiletHistogramPagerAdapter extends PagerAdapter {

    public Context context;
    public long deviceId;
    /**
     * Null means no pet is selected; week, month and year pages are then drawn without per-bar
     * colors.
     */
    public String selectedPetId = null;
    /**
     * Period type: 0 is one day, 1 a 7-day window, 3 a range taken from StatisticsUtils, and 2 or
     * any other value a 30-day window.
     */
    public int dataType;
    public boolean showMonthTipWindow;
    public boolean showWeekTipWindow;
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public OnFlagChange onFlagChange;
    public SimpleDateFormat simpleDateFormat;
    /**
     * Shared by all pages and rewritten on every instantiateItem call, so after the ViewPager
     * builds neighbouring pages these hold the last built page's dates, not necessarily the shown
     * one's; the type-3 branch leaves startDate untouched.
     */
    public String startDate;
    public String endDate;
    public ToiletAllBarView recentBarView;
    /**
     * Keyed by dataType + "-" + position, e.g. "1-99" for the current week; only pages whose
     * statistics were found are added, and entries remain after their pages are destroyed.
     */
    public Map<String, List<ToiletBarData>> positionMap = new HashMap<>();
    public Map<String, ToiletStatisticResult> t4StatisticResultMap = new HashMap<>();
    /**
     * Zero-valued copies of the x values and labels of the first week result found, filled once
     * and reused for week pages without statistics.
     */
    public List<ToiletBarData> defaultWeekDatas = new ArrayList<>();
    public List<ToiletBarData> defaultMonthDatas = new ArrayList<>();
    public List<ToiletBarData> defaultYearDatas = new ArrayList<>();

    public ToiletHistogramPagerAdapter(Context context,long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener, final int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange, String endDate,String selectedPetId) {
        this.context = context;
        this.selectedPetId = selectedPetId;
        this.dataType = dataType;
        this.deviceId = deviceId;
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        // Day-precision pattern used for every date string this adapter derives, formatted in the
        // default time zone.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        this.endDate = endDate;
    }

    public Map<String, List<ToiletBarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, ToiletStatisticResult> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public ToiletAllBarView getRecentT4BarView() {
        return recentBarView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getCount() {
        // Fixed page count: positions 0..99 map to offsets -99..0 from the current period.
        return 100;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so after
        // setDataType all pages are rebuilt with freshly derived dates and data.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_toilet_histogram_item, null);
        ToiletAllBarView barView = view.findViewById(R.id.bar_view);
        barView.setDataType(dataType);
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // Offset of this page in periods from now: position 99 gives 0, position 97 gives -2.
        int offset = position - getCount() + 1;
        if (dataType == 0) {
            // Day type: both dates are today shifted by offset days, e.g. offset -2 gives the day
            // before yesterday; 86400 * -99 stays within int range before the long multiply.
            startDate = endDate = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + 86400 * offset * 1000L));
        } else if (dataType == 3) {
            // Only the end date of this range is kept, since the lookup below uses just that.
            String datePair[] = StatisticsUtils.getStartAndEndDateStrWithType(dataType,offset);
            endDate = datePair[1];
        } else {
            // Each offset steps 7 days for type 1 and 30 otherwise; with type 1 and offset -1 the
            // end is 7 days ago and the start 6 days before it, an inclusive 7-day window. The int
            // product 30 * -99 * 86400 still fits before widening to long.
            Date date = new Date(Calendar.getInstance().getTime().getTime() + (dataType == 1 ? 7 : 30) * offset * 86400 * 1000L);
            endDate = simpleDateFormat.format(date);
            startDate = simpleDateFormat.format(new Date(date.getTime() - (dataType == 1 ? 6 : 29) * 86400 * 1000L));
        }

        ToiletStatisticResult toiletStatisticResult = StatisticsUtils.getToiletStatisticsByStatisticTime(endDate, dataType);
        List<ToiletBarData> toiletBarDataList = new ArrayList<>();
        if (toiletStatisticResult != null) {
            toiletBarDataList = StatisticsUtils.changeToiletBarData(context,toiletStatisticResult, dataType, selectedPetId);
            // The template is filled only while empty, so the first result found for each type
            // fixes the x positions and labels for all later empty pages.
            if (dataType == 1 && defaultWeekDatas.size() == 0) {
                for (int i = 0; i < toiletBarDataList.size(); i++) {
                    ToiletBarData toiletBarData = toiletBarDataList.get(i);
                    defaultWeekDatas.add(new ToiletBarData(toiletBarData.getXValue(), 0, toiletBarData.getXText()));
                }
            }

            if (dataType == 2 && defaultMonthDatas.size() == 0) {
                for (int i = 0; i < toiletBarDataList.size(); i++) {
                    ToiletBarData toiletBarData = toiletBarDataList.get(i);
                    defaultMonthDatas.add(new ToiletBarData(toiletBarData.getXValue(), 0, toiletBarData.getXText()));
                }
            }

            if (dataType == 3 && defaultYearDatas.size() == 0) {
                for (int i = 0; i < toiletBarDataList.size(); i++) {
                    ToiletBarData toiletBarData = toiletBarDataList.get(i);
                    defaultYearDatas.add(new ToiletBarData(toiletBarData.getXValue(), 0, toiletBarData.getXText()));
                }
            }

            // The key includes the type so data cached for different period types at the same
            // position do not overwrite each other.
            positionMap.put(dataType + "-" + position, toiletBarDataList);
            t4StatisticResultMap.put(dataType + "-" + position, toiletStatisticResult);
            TordaviaLog.d(String.format("toiletStatisticResult size:%s,offset:%s", String.valueOf(toiletStatisticResult.getList().size()), offset));
        } else {
            // No statistics: copy the zero-value template so the chart still shows its labels; if
            // no result of this type has been seen yet, the list stays empty.
            if (dataType == 1 && defaultWeekDatas.size() > 0) {
                for (int i = 0; i < defaultWeekDatas.size(); i++) {
                    ToiletBarData toiletBarData = defaultWeekDatas.get(i);
                    toiletBarDataList.add(new ToiletBarData(toiletBarData.getXValue(), toiletBarData.getYValue(), toiletBarData.getXText()));
                }
            }

            if (dataType == 2 && defaultMonthDatas.size() > 0) {
                for (int i = 0; i < defaultMonthDatas.size(); i++) {
                    ToiletBarData toiletBarData = defaultMonthDatas.get(i);
                    toiletBarDataList.add(new ToiletBarData(toiletBarData.getXValue(), toiletBarData.getYValue(), toiletBarData.getXText()));
                }
            }

            if (dataType == 3 && defaultYearDatas.size() > 0) {
                for (int i = 0; i < defaultYearDatas.size(); i++) {
                    ToiletBarData toiletBarData = defaultYearDatas.get(i);
                    toiletBarDataList.add(new ToiletBarData(toiletBarData.getXValue(), toiletBarData.getYValue(), toiletBarData.getXText()));
                }
            }
        }

        TordaviaLog.d(String.format("toiletBarDataList size:%s,offset:%s", String.valueOf(toiletBarDataList.size()), offset));

        // Per-bar colors come from each ToiletBarData for the day type, or for types 1 to 3 when a
        // pet is selected; in every other case an empty color list is passed.
        if (dataType == 0 || ((dataType == 1 && selectedPetId != null) || (dataType == 2 && selectedPetId != null) || (dataType == 3 && selectedPetId != null))) {
            List<String> colorDatas = new ArrayList<>();
            if (toiletBarDataList.size() > 0) {
                for (ToiletBarData toiletBarData : toiletBarDataList) {
                    colorDatas.add(toiletBarData.getColor());
                }
            }
            barView.setBarChartDataList(toiletBarDataList, colorDatas);
        } else {
            barView.setBarChartDataList(toiletBarDataList, new ArrayList<>());
        }
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view added in instantiateItem; the cached maps keep their entries.
        container.removeView((View) object);
    }

    public interface OnFlagChange {
        void change(String date);
    }
}
