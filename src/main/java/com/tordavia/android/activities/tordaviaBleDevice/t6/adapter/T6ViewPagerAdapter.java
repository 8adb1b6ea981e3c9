/*
 * A ViewPager adapter that makes one page for each video segment in the list. Each page is a newly
 * inflated layout_t6_event_player view that is added to the container when created and removed
 * when destroyed. No segment data is bound to the page here. The page view itself serves as the
 * key object returned to the pager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.oversea.R;

import java.util.List;

public class T6ViewPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<TordaviaVideoSegment> playList;

    public T6ViewPagerAdapter(Context context, List<TordaviaVideoSegment> tordaviaVideoSegments) {
        this.context = context;
        this.playList = tordaviaVideoSegments;
    }

    @Override
    public int getCount() {
        // Reads the list given to the constructor directly, so the page count follows later
        // changes to that list.
        return playList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout is inflated with no parent, so it has to be added to the container on the
        // next line.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_t6_event_player, null);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches by identity because instantiateItem returns the page view itself as its key.
        return view == o;
    }
}
