/*
 * Pages through a list of markers in a ViewPager, one page per marker showing its creation time
 * and a star rating. Every page is inflated fresh and added at the fixed width passed to the
 * constructor. The inflated view itself serves as the page key, so adding, matching and removing
 * pages all work on that one view object.
 */
package com.tordavia.android.activities.go.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.go.model.GoMarker;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MarkerListAdapter extends PagerAdapter {

    public int screenWidth = 0;

    /**
     * setMarkers replaces this reference, so a null list would make getCount throw.
     */
    public List<GoMarker> mMarkers = new ArrayList<GoMarker>();

    public MarkerListAdapter(int screenWidth) {
        super();
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return mMarkers.size();
    }

    public void setMarkers(List<GoMarker> list) {
        // The caller's list is stored as given, and notifyDataSetChanged makes the pager ask for
        // the count and pages again.
        mMarkers = list;
        notifyDataSetChanged();
    }

    public List<GoMarker> getMarkers() {
        return mMarkers;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_marker_list, null);
        TextView timeView = view.findViewById(R.id.marker_time);
        RatingBar starView = view.findViewById(R.id.marker_star);
        GoMarker marker = mMarkers.get(position);
        timeView.setText(DateUtil.getDateFormatMediumTimeMediumString(marker.getCreatedAt()));
        // The star count comes from GoDataUtils.getMarkerStrength for this marker.
        starView.setRating(GoDataUtils.getMarkerStrength(marker));
        // Each page gets width screenWidth and content height, so one marker fills the pager's
        // width.
        container.addView(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }
}
