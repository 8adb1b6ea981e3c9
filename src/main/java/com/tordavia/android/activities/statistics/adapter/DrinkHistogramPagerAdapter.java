/*
 * Supplies a ViewPager with an effectively endless row of drink bar-chart pages: the last position
 * is the current period, and each step left goes one period further back. instantiateItem turns a
 * position into an offset and writes the period's dates into the shared startDate and endDate
 * fields. It then queries StatisticsUtils for that period's drink statistics and converts them
 * into bars for the selected pet. Each page's bars and raw result are cached in positionMap and
 * t4StatisticResultMap so callers can read them back. When a period has no data, the page falls
 * back to zero-height bars copied from the first populated week, month or year page.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.DrinkAllBarView;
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

public class DrinkHistogramPagerAdapter extends PagerAdapter {
    public Context context;
    public long deviceId;
    public int dataType;
    public ToiletAllBarView recentBarView;
    /**
     * Keyed by "dataType-position", e.g. "1-2147483645" for the week before the current one.
     * Entries are added as pages are built and never removed, and the type prefix keeps week and
     * month pages at the same position apart.
     */
    public Map<String, List<ToiletBarData>> positionMap = new HashMap<>();
    public Map<String, DataDrinkGraphResult> t4StatisticResultMap = new HashMap<>();
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public boolean showWeekTipWindow;
    public boolean showMonthTipWindow;
    public OnFlagChange onFlagChange;

    /**
     * Zero-height x-axis templates, one per type. Each is filled once, from the first page of that
     * type whose query returns a list, and is copied for later pages of that type that get no
     * data.
     */
    public List<ToiletBarData> defaultWeekDatas = new ArrayList<>();
    public List<ToiletBarData> defaultMonthDatas = new ArrayList<>();
    public List<ToiletBarData> defaultYearDatas = new ArrayList<>();

    public SimpleDateFormat simpleDateFormat; //yyyyMMdd
    /**
     * Overwritten by every instantiateItem call, so these hold the range of the page built most
     * recently. With ViewPager preloading neighbouring pages, that need not be the visible page.
     */
    public String startDate;
    public String endDate;
    public String selectedPetId;


    public DrinkHistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListen, int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange, String endDate, String selectedPetId) {
        this.selectedPetId=selectedPetId;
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

    /**
     * Returns the live map rather than a copy, so callers see entries as further pages are built.
     */
    public Map<String, List<ToiletBarData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, DataDrinkGraphResult> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public ToiletAllBarView getRecentT4BarView() {
        return recentBarView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    public void setSelectedPetId(String selectedPetId) {
        this.selectedPetId = selectedPetId;
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager scroll back almost without end; position
        // getCount() - 1 maps to offset 0, the current period.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a plain identity
        // check matches a view to its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = View.inflate(context, R.layout.layout_drink_histogram_item, null);

        DrinkAllBarView barView = view.findViewById(R.id.bar_view);
        barView.setDataType(dataType);
        if (chartOnClickListener != null) {
            barView.setChartOnClickListener(chartOnClickListener);
        }
        // The last position gives offset 0 and each earlier position one more period back:
        // position getCount() - 3 gives offset -2.
        int offset = position - getCount() + 1;
        if (dataType == 0) {
            // Day type: start and end are the same day, offset days from now.
            Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * 86400 * 1000L);
            startDate = endDate = simpleDateFormat.format(date);
        } else {
            if (dataType != 3) {
                // Week (1) and month (2) pages end 7 or 30 days per offset before now and cover 7
                // or 30 days inclusive. For offset -1 in week mode, endDate is 7 days ago and
                // startDate 13 days ago.
                Date date = new Date(Calendar.getInstance().getTime().getTime() + (+offset) * (dataType == 1 ? 7 : 30) * 86400 * 1000L);

                endDate = simpleDateFormat.format(date);
                startDate = simpleDateFormat.format(new Date(date.getTime() - 86400 * (dataType == 1 ? 6 : 29) * 1000L));
            } else {
                // Year type takes only the end date from StatisticsUtils, so startDate keeps
                // whatever the previous page set.
                endDate = StatisticsUtils.getStartAndEndDateStrWithType(dataType, offset)[1];
            }
        }

        // Only endDate and the type reach the query; startDate plays no part in it.
        DataDrinkGraphResult drinkStatisticResult = StatisticsUtils.getDrinkStatisticsByStatisticTime(endDate, dataType);
        List<ToiletBarData> barDatas = new ArrayList<>();
        if (null != drinkStatisticResult && drinkStatisticResult.getList() != null) {
            barDatas = StatisticsUtils.changeDrinkBarData2(context, drinkStatisticResult, dataType, selectedPetId);
            // Built once per adapter from the first week result that has a list, keeping every
            // third bar at zero height: bars 0 to 6 yield templates for bars 0, 3 and 6.
            if (dataType == 1 && defaultWeekDatas.size() == 0) {
                for (int i = 0; i < barDatas.size(); i++) {
                    if (i % 3 == 0) {
                        ToiletBarData barData = barDatas.get(i);
                        defaultWeekDatas.add(new ToiletBarData(barData.getXValue(), 0, barData.getXText()));
                    }
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() == 0) {
                for (int i = 0; i < barDatas.size(); i++) {
                    if (i % 3 == 0) {
                        ToiletBarData barData = barDatas.get(i);
                        defaultMonthDatas.add(new ToiletBarData(barData.getXValue(), 0, barData.getXText()));
                    }
                }
            }
            // The year template keeps every bar, not every third one.
            if (dataType == 3 && defaultYearDatas.size() == 0) {
                for (int i = 0; i < barDatas.size(); i++) {
                    ToiletBarData barData = barDatas.get(i);
                    defaultYearDatas.add(new ToiletBarData(barData.getXValue(), 0, barData.getXText()));
                }
            }
            // Only pages whose query returned a list are cached; pages with no data leave no
            // entry, so a lookup for them returns null.
            positionMap.put(dataType + "-" + position, barDatas);
            t4StatisticResultMap.put(dataType + "-" + position, drinkStatisticResult);
            TordaviaLog.d(String.format("drinkStatisticResult size:%s,offset:%s", String.valueOf(drinkStatisticResult.getList().size()), offset));
        } else {
            // No data: copy this type's template, or leave the list empty for day pages and for
            // types with no populated page built yet.
            if (dataType == 1 && defaultWeekDatas.size() > 0) {
                for (int i = 0; i < defaultWeekDatas.size(); i++) {
                    ToiletBarData barData = defaultWeekDatas.get(i);
                    barDatas.add(new ToiletBarData(barData.getXValue(), barData.getYValue(), barData.getXText()));
                }
            }
            if (dataType == 2 && defaultMonthDatas.size() > 0) {
                for (int i = 0; i < defaultMonthDatas.size(); i++) {
                    ToiletBarData barData = defaultMonthDatas.get(i);
                    barDatas.add(new ToiletBarData(barData.getXValue(), barData.getYValue(), barData.getXText()));
                }
            }
            if (dataType == 3 && defaultYearDatas.size() > 0) {
                for (int i = 0; i < defaultYearDatas.size(); i++) {
                    ToiletBarData barData = defaultYearDatas.get(i);
                    barDatas.add(new ToiletBarData(barData.getXValue(), barData.getYValue(), barData.getXText()));
                }
            }
        }
        TordaviaLog.d(String.format("drinkStatisticResult size:%s,offset:%s", String.valueOf(barDatas.size()), offset));
        // Day, week and month charts get one colour per bar, taken from the bar data; year charts
        // get an empty colour list.
        if (dataType == 0 ||dataType ==1|| dataType == 2) {
            List<String> strings = new ArrayList<>();
            if (barDatas.size() > 0) {
                for (ToiletBarData barData : barDatas) {
                    strings.add(barData.getColor());
                }
            }
            barView.setBarChartDataList(barDatas, strings);
        } else {
            barView.setBarChartDataList(barDatas, new ArrayList<String>());
        }

        // The same view is added to the container and returned as the key; destroyItem and
        // isViewFromObject rely on this.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view itself, so this removes exactly what instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page. That is how a
        // new dataType or selectedPetId reaches pages already on screen.
        return POSITION_NONE;
    }

    public interface OnFlagChange {
        void change(String flag);
    }
}
