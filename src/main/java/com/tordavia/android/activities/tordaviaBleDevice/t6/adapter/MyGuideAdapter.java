/*
 * Pages through a fixed list of ready-made views supplied by the caller, one page per list entry.
 * Each view is attached to the pager's container when the page is created and detached when it is
 * destroyed, so views are reused rather than inflated.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyGuideAdapter extends PagerAdapter {
    public final Activity context;
    public final List<View> list;

    public MyGuideAdapter(Activity context, List<View> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = list.get(position);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity. A view that still has another parent cannot be added here.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
