/*
 * Pages a fixed set of bar charts, one page per inner list of K3BarChartData. The constructor
 * copies the outer list into its own, so getCount stays at the size given at construction. Each
 * page inflates the chart layout, attaches the shared click listener if one is set, loads its
 * data, and is removed again in destroyItem.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3BarView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class K3HistogramPagerAdapter extends PagerAdapter {

    public Context context;
    public BaseBarView.ChartOnClickListener chartOnClickListener;
    /**
     * addAll copies only the outer list's references, so later additions to the caller's outer
     * list do not change the page count, while the inner lists are still shared.
     */
    public List<List<K3BarChartData>> barChartDatasList = new ArrayList<>();



    public K3HistogramPagerAdapter(Context context, List<List<K3BarChartData>> barChartDatasList, BaseBarView.ChartOnClickListener chartOnClickListener) {
        this.context = context;
        this.chartOnClickListener = chartOnClickListener;
        this.barChartDatasList.clear();
        this.barChartDatasList.addAll(barChartDatasList);


    }

    @Override
    public int getCount() {
        return barChartDatasList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        List<K3BarChartData> barChartData = barChartDatasList.get(position);
        View view = View.inflate(context, R.layout.layout_k3_histogram_item, null);
        K3BarView barChartView = view.findViewById(R.id.bar_view);
        //绑定点击事件回调
        if (chartOnClickListener != null) {
            barChartView.setChartOnClickListener(chartOnClickListener);
        }
        //添加数据
        barChartView.setBarChartDataList(barChartData, new ArrayList<>());
        // The page must be added to the container before it is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }
}
