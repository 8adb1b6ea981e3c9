/*
 * A scrollable vertical timeline of a walk: a start row, one row per marker and an end row, joined
 * by a vertical line view. Every constructor inflates the same layout and keeps references to the
 * row container and the line. setGoWalkData then rebuilds every row from a WalkData and stretches
 * the line to match the row count. Each call replaces the rows of the previous call.
 */
package com.tordavia.android.activities.walkdog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkMarker;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

/**
 * describe:步行标记列表视图
 */

public class WalkMarkerListView extends ScrollView {
    /**
     * Holds the timeline rows; setGoWalkData empties and refills it on each call.
     */
    private LinearLayout    mMarkersParentView;
    /**
     * Its layout params are cast to RelativeLayout.LayoutParams, so its parent in the inflated
     * layout must be a RelativeLayout.
     */
    private View            mMarkerTagLineView;
    public WalkMarkerListView(Context context) {
        super(context);
        initView(context);
    }

    public WalkMarkerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WalkMarkerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as the ScrollView's single direct child; a
        // ScrollView accepts only one.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_walk_markers_view, null, false);
        mMarkersParentView = (LinearLayout) view.findViewById(R.id.markers_parent_view);
        mMarkerTagLineView = (View) view.findViewById(R.id.markers_line);
        addView(view);
    }

    public void setGoWalkData(WalkData goWalkData) {
        // Cleared before the null check, so passing null leaves an empty list.
        mMarkersParentView.removeAllViews();
        if (goWalkData == null) {
            return;
        }
        //开始视图
        View startView = LayoutInflater.from(getContext()).inflate(R.layout.layout_go_walk_marker_cell, mMarkersParentView, false);
        ((ImageView) startView.findViewById(R.id.marker_tag)).setImageResource(R.drawable.walk_marker_point);
        TextView startDesc = (TextView) startView.findViewById(R.id.marker_desc);
        // The start row shows the short time of T1 followed by the start label.
        startDesc.setText(DateUtil.getTimeShortString(getContext(), goWalkData.getT1()) + " " + getContext().getString(R.string.Start_walkdog));
        mMarkersParentView.addView(startView);
        //标记视图
        if (goWalkData.getMarkers() != null && goWalkData.getMarkers().size() > 0) {
            // Marker rows keep the order of the marker list, between the start and end rows.
            for (WalkMarker marker : goWalkData.getMarkers()
                    ) {
                View markerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_go_walk_marker_cell, mMarkersParentView, false);
                ((ImageView) markerView.findViewById(R.id.marker_tag)).setImageResource(R.drawable.walk_marker_point);
                TextView markerDesc = (TextView) markerView.findViewById(R.id.marker_desc);
                // The format depends on whether the marker has a location. In both cases, its one
                // argument is the marker's short creation time plus a trailing space.
                markerDesc.setText(getContext().getString((marker.getLoc() != null) ? R.string.Walk_history_desc_point_format : R.string.Walk_history_desc_point_without_location_format, DateUtil.getTimeShortString(getContext(), marker.getCreatedAt()) + " "));
                mMarkersParentView.addView(markerView);
            }
        }
        //结束视图
        View endView = LayoutInflater.from(getContext()).inflate(R.layout.layout_go_walk_marker_cell, mMarkersParentView, false);
        ((ImageView) endView.findViewById(R.id.marker_tag)).setImageResource(R.drawable.walk_marker_point);
        TextView endDesc = (TextView) endView.findViewById(R.id.marker_desc);
        endDesc.setText(DateUtil.getTimeShortString(getContext(), goWalkData.getT2()) + " " + getContext().getString(R.string.End_walkdog));
        mMarkersParentView.addView(endView);
        //重置标记线长度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMarkerTagLineView.getLayoutParams();
        // The line spans the gaps between rows: (rows − 1) × cell height. For example, 2 markers
        // give 4 rows, so the line is 3 cell heights; with no markers it is 1 cell height.
        // getDimension returns pixels as a float, truncated here.
        layoutParams.height = (int) ((mMarkersParentView.getChildCount() - 1) * getContext()
                .getResources()
                .getDimension(R.dimen.go_walk_history_cell_height));
        mMarkerTagLineView.setLayoutParams(layoutParams);
    }
}
