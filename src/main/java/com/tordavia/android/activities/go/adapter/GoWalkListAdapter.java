/*
 * Fills each row from mList, which is held by LoadMoreBaseAdapter, with the walk's start time,
 * duration, distance and route image. Row views are reused through a ViewHolder stored as the
 * view's tag. getOldestTimeindex reads the list's last element, which the load-more request uses
 * as the point to continue from.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The walks of one Go device on one day, newest first, ten to a page: start time, duration, distance and the route
 * image of each walk.
 */
public class GoWalkListAdapter extends LoadMoreBaseAdapter<GoWalkData> {

    public GoWalkListAdapter(Activity activity, List<GoWalkData> list) {
        super(activity, list);
    }

    /**
     * The timeindex of the last (oldest) walk shown, from which the next page starts; 0 when none.
     */
    public long getOldestTimeindex() {
        // Reads the final element, which is the oldest walk only while the list stays ordered
        // newest first. A null or empty list gives 0.
        return mList == null || mList.isEmpty() ? 0 : mList.get(mList.size() - 1).getTimeindex();
    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's holder. Any other view
        // leads to a freshly inflated row.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_walk_list, parent, false);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.duration = convertView.findViewById(R.id.tv_duration);
            holder.distance = convertView.findViewById(R.id.tv_distance);
            holder.route = convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        }
        // Every field is rebound on each call, because a reused holder still shows the previous
        // row's values.
        GoWalkData walkData = getItem(position);
        holder.time.setText(DateUtil.getTimeShortString(mActivity, walkData.getT1()));
        // "- -" is the placeholder handed to formatWalkTime.
        holder.duration.setText(WalkDataUtils.formatWalkTime(mActivity, walkData.getDuration(), "- -"));
        holder.distance.setText(WalkDataUtils.formatDistance(mActivity, walkData.getDistance()));
        // Glide replaces any earlier load aimed at this recycled ImageView, so a row never keeps
        // another walk's route.
        Glide.with(mActivity).load(walkData.getImage()).into(holder.route);
        return convertView;
    }

    public class ViewHolder {
        public TextView time;
        public TextView duration;
        public TextView distance;
        public ImageView route;
    }
}
