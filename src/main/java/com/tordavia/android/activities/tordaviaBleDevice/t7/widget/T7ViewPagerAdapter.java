package com.tordavia.android.activities.tordaviaBleDevice.t7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.media.video.scale2.ScalableViewGroup;

import java.util.List;

/**
 * One page per segment of a T7 event's full video. Each page is an empty ScalableViewGroup the
 * player is put into, so the player can be zoomed in place.
 */
public class T7ViewPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<TordaviaVideoSegment> playList;

    public T7ViewPagerAdapter(Context context, List<TordaviaVideoSegment> playList) {
        this.context = context;
        this.playList = playList;
    }

    @Override
    public int getCount() {
        return playList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ScalableViewGroup page = new ScalableViewGroup(context);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
