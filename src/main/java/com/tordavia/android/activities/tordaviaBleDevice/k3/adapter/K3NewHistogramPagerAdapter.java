/*
 * Pages an unbounded history of weekly bar charts, with the newest week at the highest position.
 * Each page turns its position into a week offset, formats the resulting date as yyyyMMdd, and
 * asks K3Utils for statistics ending on that date. Found data is converted to bars and cached in
 * positionMap; otherwise K3Utils builds a chart list from the current date and the offset.
 * getItemPosition returns POSITION_NONE so every data-set change rebuilds the pages.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfos;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3BarView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class K3NewHistogramPagerAdapter extends PagerAdapter {
    public Context context;
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    public SimpleDateFormat simpleDateFormat;
    public long deviceId;

    /**
     * Filled only for positions whose statistics were found, and entries are never removed here.
     */
    public Map<Integer, List<K3BarChartData>> positionMap = new HashMap<>();

    public Map<Integer, List<K3BarChartData>> getPositionMap() {
        return positionMap;
    }

    public K3NewHistogramPagerAdapter(Context context, long deviceId, BaseBarView.ChartOnClickListener chartOnClickListener) {
        this.context = context;
        this.deviceId = deviceId;
        this.chartOnClickListener = chartOnClickListener;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");


    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //往前取的历史数据日期
        View view = View.inflate(context, R.layout.layout_k3_histogram_item, null);
        K3BarView barChartView = view.findViewById(R.id.bar_view);
        //绑定点击事件回调
        if (chartOnClickListener != null) {
            barChartView.setChartOnClickListener(chartOnClickListener);
        }
        // The count is Integer.MAX_VALUE, so position MAX_VALUE-1 gives 0 (the current week),
        // MAX_VALUE-2 gives -1, and so on.
        int tempPosition = position - getCount() + 1; //每个比当前框往前移动，最后一个等于 0
        // Shifts now by 604,800,000 ms, one week, per offset step; offset -1 moves exactly seven
        // days back.
        long newTime = Calendar.getInstance().getTime().getTime() + 60 * 60 * 24 * 7*tempPosition * 1000L;//前一周7天数据
        Date date = new Date(newTime);
        // SimpleDateFormat uses the device's default time zone, so the date key follows local
        // time.
        String lastStatisticDate = simpleDateFormat.format(date);


        List<K3BarChartData> barChartDatas;
        K3StatisticInfos k3StatisticInfos = K3Utils.getK3StatisticsByLastDate(deviceId, lastStatisticDate);
        if (k3StatisticInfos != null) {
            barChartDatas = K3Utils.changeK3BarData(k3StatisticInfos.getK3StatisticInfos());
            // Only found statistics are cached; fallback charts are not stored.
            positionMap.put(position,barChartDatas);
            TordaviaLog.d(String.format("k3StatisticInfoList size:%s,offset:%s", k3StatisticInfos.getK3StatisticInfos().size(), tempPosition));
        } else {
            // The fallback is built from K3Utils.getCurrentDate and the offset, not from
            // lastStatisticDate.
            barChartDatas = K3Utils.getK3BarChartDataList(K3Utils.getCurrentDate(), tempPosition);
        }
        //添加数据

        barChartView.setBarChartDataList(barChartDatas, new ArrayList<>());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // There is no real page limit; to show the current week, a pager has to select position
        // Integer.MAX_VALUE - 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates the
        // pages and reloads their data.
        return POSITION_NONE;
    }
}
