/*
 * Pages a list of WalkMarker records in a ViewPager, with one inflated view per marker. Each page
 * shows the marker's creation time and a star rating from WalkDataUtils.getMarkerStrength.
 * instantiateItem adds the page view to the container and returns that same view as the page key.
 * isViewFromObject and destroyItem both depend on that: the first compares by identity and the
 * second removes the view.
 */
package com.tordavia.android.activities.walkdog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.walkdog.model.WalkMarker;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MarkerListAdapter extends PagerAdapter {

    public List<WalkMarker> mMarkers = new ArrayList<>();
    /**
     * The width in pixels given to every page when it is added to the container.
     */
    public int screenWidth = 0;

    public MarkerListAdapter(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return mMarkers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then notifies the pager. The list must
     * not be null, because getCount calls size on it.
     */
    public void setMarkers(List<WalkMarker> markers) {
        mMarkers = markers;
        notifyDataSetChanged();
    }

    public List<WalkMarker> getMarkers() {
        return mMarkers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent, so its size comes from the layout params passed to
        // addView below: full screenWidth wide and wrap-content tall.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_marker_list, null);
        TextView markerTime = (TextView) view.findViewById(R.id.marker_time);
        RatingBar markerStar = (RatingBar) view.findViewById(R.id.marker_star);
        WalkMarker record = mMarkers.get(position);
        String timeStr = DateUtil.getDateFormatMediumTimeMediumString(record.getCreatedAt());
        markerTime.setText(timeStr);
        float markerStrength = WalkDataUtils.getMarkerStrength(record);
        markerStar.setRating(markerStrength);
        container.addView(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }
}
