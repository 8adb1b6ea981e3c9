/*
 * Supplies the pages of a swipeable weight chart, one page per period, counting back from the
 * current one. For each page, instantiateItem works out the period's dates from the page position
 * and dataType. It then turns the entries of the shared weightChartData into labelled bars in the
 * account's unit and hands them to the page's WeightLineView. It also records the bars and the
 * source data under a type-position key. setWeightChartData must be called before any page is
 * built, and because getItemPosition returns POSITION_NONE, a data-set change rebuilds every page
 * from the current fields.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.mode.WeightBarChartData;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.WeightLineView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightHistogramPagerAdapter extends PagerAdapter {

    public Context context;

    public long deviceId;

    public WeightLineView.ChartOnClickListener chartOnClickListener;

    public int dataType;

    public boolean showMonthTipWindow;

    public boolean showWeekTipWindow;

    public OnFlagChange onFlagChange;

    /**
     * Formats dates as yyyyMMdd using the default locale and time zone, for every page.
     */
    public SimpleDateFormat simpleDateFormat;

    /**
     * Each instantiateItem call overwrites startDate and endDate, so they hold the range of the
     * page built last, which need not be the page on screen; the type 3 branch leaves startDate
     * unchanged.
     */
    public String startDate;

    public String endDate;

    public WeightChartData weightChartData;

    /**
     * Holds the bars built for each page, keyed by dataType, a dash and the position, e.g.
     * "1-2147483646" for the current week; a rebuilt page replaces its entry, and destroyItem does
     * not remove entries.
     */
    public Map<String, List<WeightBarChartData>> positionMap = new HashMap<>();

    /**
     * Uses the same keys as positionMap; each value is the weightChartData reference that was
     * current when that page was built.
     */
    public Map<String, WeightChartData> t4StatisticResultMap = new HashMap<>();

    public List<ToiletBarData> defaultWeekDatas = new ArrayList<>();

    public List<ToiletBarData> defaultMonthDatas = new ArrayList<>();

    public List<ToiletBarData> defaultYearDatas = new ArrayList<>();

    public interface OnFlagChange {
        void change(String month);
    }

    /**
     * endDate is only a starting value, since instantiateItem sets it again for each page.
     */
    public WeightHistogramPagerAdapter(Context context, long deviceId, WeightLineView.ChartOnClickListener chartOnClickListener, int dataType, boolean showMonthTipWindow, boolean showWeekTipWindow, OnFlagChange onFlagChange, String endDate) {
        this.context = context;
        this.dataType = dataType;
        this.deviceId = deviceId;
        this.chartOnClickListener = chartOnClickListener;
        this.showWeekTipWindow = showWeekTipWindow;
        this.showMonthTipWindow = showMonthTipWindow;
        this.onFlagChange = onFlagChange;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        this.endDate = endDate;
    }

    public Map<String, List<WeightBarChartData>> getPositionMap() {
        return positionMap;
    }

    public Map<String, WeightChartData> getT4StatisticResultMap() {
        return t4StatisticResultMap;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setWeightChartData(WeightChartData weightChartData) {
        this.weightChartData = weightChartData;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_weight_histogram_item, null);


        WeightLineView t4BarChartView = view.findViewById(R.id.bar_view);
        if (chartOnClickListener != null) {
            t4BarChartView.setChartOnClickListener(chartOnClickListener);
        }
        // Pages count back from the last one, which shows the current period
        int offSetDay = position - getCount() + 1;

        // With getCount() at Integer.MAX_VALUE, position 2147483646 gets offset 0 and the page
        // before it gets -1. Type 0 covers one day: start and end are both today moved by
        // offSetDay days.
        if (dataType == 0) {
            endDate = simpleDateFormat.format(new Date(Calendar.getInstance().getTime().getTime() + offSetDay * 24 * 60 * 60 * 1000L));
            startDate = endDate;
        } else if (dataType == 3) {
            // For type 3 the end date comes from StatisticsUtils for the given offset, and
            // startDate is not set.
            String[] strArray = StatisticsUtils.getStartAndEndDateStrWithType(dataType, offSetDay);
            endDate = strArray[1];
        } else {
            // Types 1 and 2 step back 7 or 30 days per page and span 7 or 30 days ending at
            // curDate; e.g. type 1 at offset -1 ends 7 days before now and starts 6 days before
            // that.
            Date curDate = new Date(Calendar.getInstance().getTime().getTime() + offSetDay * (dataType == 1 ? 7 : 30) * 24 * 60 * 60 * 1000L);
            endDate = simpleDateFormat.format(curDate);
            startDate = simpleDateFormat.format(new Date(curDate.getTime() - 24 * 60 * 60 * 1000L * (dataType == 1 ? 6 : 29)));
        }
        // Every page takes its bars from the same weightChartData, whatever its date range; type 0
        // adds no bars, and a null weight list leaves the chart empty.
        List<WeightBarChartData> barList = new ArrayList<>();
        if (weightChartData.getWeightList() != null) {
            for (int i = 0; i < weightChartData.getWeightList().size(); i++) {
                if (dataType == 1) {//week
                    // When the account unit setting is 1 the stored value goes through KgToLb,
                    // otherwise it is used as is; the result passes through doubleToDouble and is
                    // then narrowed to float.
                    double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(weightChartData.getWeightList().get(i).getValue()) : weightChartData.getWeightList().get(i).getValue());
                    barList.add(new WeightBarChartData((float) weight, StatisticsUtils.numberToWeekNumber(context, weightChartData.getWeightList().get(i).getDayofWeek())));
                } else if (dataType == 2) {//month
                    // Entries with day 0 are skipped. The label is the day number's text from
                    // index 6 with a leading zero dropped, so a value ending in 05 is labelled 5.
                    if (weightChartData.getWeightList().get(i).getDay() != 0) {
                        String day = String.valueOf(weightChartData.getWeightList().get(i).getDay()).substring(6);
                        if (day.startsWith("0")) {
                            day = day.replace("0", "");
                        }
                        double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(weightChartData.getWeightList().get(i).getValue()) : weightChartData.getWeightList().get(i).getValue());
                        barList.add(new WeightBarChartData((float) weight, day));
                    }
                } else if (dataType == 3) {//year
                    // The year view labels each bar with the month string exactly as stored.
                    String month = weightChartData.getWeightList().get(i).getMonth();
                    double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(weightChartData.getWeightList().get(i).getValue()) : weightChartData.getWeightList().get(i).getValue());
                    barList.add(new WeightBarChartData((float) weight, month));
                }
            }
        }
        // The key includes dataType, so pages of different chart types at the same position keep
        // separate entries.
        positionMap.put(dataType + "-" + position, barList);
        t4StatisticResultMap.put(dataType + "-" + position, weightChartData);
        t4BarChartView.setBarChartDataList(barList, dataType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
        parent.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Paging back is effectively unbounded, and the newest period sits at the last position.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so a new dataType or weightChartData reaches pages already on screen.
        return POSITION_NONE;
    }
}
