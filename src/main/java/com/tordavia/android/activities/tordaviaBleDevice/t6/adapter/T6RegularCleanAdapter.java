/*
 * A RecyclerView adapter that lists scheduled cleaning timings, one row per TimingResult, showing
 * a formatted time and a label for the days it repeats. setData replaces the adapter's list and
 * forces a full rebind, and onBindViewHolder then fills each row. isOpen sets the color of the
 * time text. A row click is passed to the OnClickListener with that row's item and position. The
 * weekday-name map is filled from the Context in the constructor, so it is ready before any row is
 * bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T6RegularCleanAdapter extends RecyclerView.Adapter<T6RegularCleanAdapter.BaseRegularCleanViewHolder> {
    /**
     * When false, the time text is drawn in the walk_text color instead of black; setOpen only
     * stores the flag, so rows already on screen keep their color until they are bound again.
     */
    public boolean isOpen;
    public long deviceId;
    public ArrayList<TimingResult> items;
    public OnClickListener listener;
    public Context mContext;

    /**
     * Maps the weekday codes "1" to "7" to localized names, with "1" as Sunday and "7" as
     * Saturday, so codes from getRepeats() can be shown as text.
     */
    public Map<String, String> date = new HashMap<>();

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public T6RegularCleanAdapter(Context context, long deviceId, boolean isOpen, OnClickListener listener) {
        this.listener = listener;
        this.deviceId = deviceId;
        mContext = context;
        this.isOpen = isOpen;
        this.items = new ArrayList<>();
        date.put("1", mContext.getString(R.string.Sunday));
        date.put("2", mContext.getString(R.string.Monday));
        date.put("3", mContext.getString(R.string.Tuesday));
        date.put("4", mContext.getString(R.string.Wednesday));
        date.put("5", mContext.getString(R.string.Thursday));
        date.put("6", mContext.getString(R.string.Friday));
        date.put("7", mContext.getString(R.string.Saturday));
    }


    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setData(List<TimingResult> clearTimeList) {
        items.clear();
        items.addAll(clearTimeList);
        notifyDataSetChanged();
    }

    public ArrayList<TimingResult> getData() {
        return items;
    }

    @NonNull
    @Override
    public BaseRegularCleanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false gives the row the parent's layout params,
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_regular_clean_item, parent, false);
        return new RegularCleanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRegularCleanViewHolder holder, int position) {
        RegularCleanViewHolder regularCleanViewHolder = (RegularCleanViewHolder) holder;
        regularCleanViewHolder.tvRegularCleanTime.setText(timeFormat(items.get(position).getTime()));
        StringBuilder sb = new StringBuilder();
        // Any list of exactly seven codes shows "Everyday". Otherwise only the exact strings
        // "2,3,4,5,6" and "1,7" get the work-day and weekend labels, so "3,2,4,5,6" falls through
        // to the name list.
        String[] repeatDays = items.get(position).getRepeats().split(",");
        if (repeatDays.length == 7) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_work_day));
        } else if ("1,7".equals(items.get(position).getRepeats())) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_weekend));
        } else {
            // Joins the day names with "、", so "2,4" becomes Monday、Wednesday.
            for (String day : repeatDays) {
                sb.append(date.get(day));
                sb.append("、");
            }
            if (sb.length() > 0) {
                // The separator is one character, so removing the last character drops only the
                // trailing "、".
                sb.deleteCharAt(sb.length() - 1);
            }
            regularCleanViewHolder.tvRegularCleanRepeat.setText(sb.toString());
        }

        // The click uses the position captured when the row was bound.
        regularCleanViewHolder.rlRegularClean.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(items.get(position), position);
            }
        });
        // Only the last row hides its divider, so no line is drawn below the end of the list.
        if (position == items.size() - 1) {
            regularCleanViewHolder.vLine.setVisibility(View.GONE);
        } else {
            regularCleanViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        if (isOpen) {
            regularCleanViewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            regularCleanViewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.walk_text));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A common holder type that lets onCreateViewHolder and onBindViewHolder work with any row
     * holder; RegularCleanViewHolder is the only subclass shown.
     */
    public static class BaseRegularCleanViewHolder extends RecyclerView.ViewHolder {

        public BaseRegularCleanViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RegularCleanViewHolder extends BaseRegularCleanViewHolder {

        public TextView tvRegularCleanTime;
        public TextView tvRegularCleanRepeat;
        public RelativeLayout rlRegularClean;
        public View vLine;

        public RegularCleanViewHolder(View itemView) {
            super(itemView);
            // Looks up the child views once per holder so that binding does not search the layout
            // again.
            tvRegularCleanTime = itemView.findViewById(R.id.tv_regular_clean_time);
            tvRegularCleanRepeat = itemView.findViewById(R.id.tv_regular_clean_repeat);
            rlRegularClean = itemView.findViewById(R.id.rl_regular_clean);
            vLine = itemView.findViewById(R.id.v_line);
        }

    }

    /**
     * 清理时间单位为分钟，需转成秒
     */
    private String timeFormat(int time) {
        // The time is stored in minutes and the formatter takes seconds, so 90 minutes becomes
        // 5400 seconds.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, time * 60);
    }

    /**
     * Callback for a tapped row, given the row's TimingResult and its position in the list.
     */
    public interface OnClickListener {
        void onViewClick(TimingResult item, int index);
    }
}
