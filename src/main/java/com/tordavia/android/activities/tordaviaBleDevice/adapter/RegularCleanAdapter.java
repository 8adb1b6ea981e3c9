/*
 * Lists the device's timed cleaning schedules, one row per T3TimingResult, showing the start time
 * and a summary of the repeat days. The constructor builds a lookup table from weekday numbers to
 * localized day names. onBindViewHolder uses that table to spell out day sets that are not covered
 * by the everyday, workday or weekend labels. The isOpen flag is read at bind time to choose the
 * time text color, so setOpen only shows once rows are rebound. Taps on a row pass both the
 * schedule and its position to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegularCleanAdapter extends RecyclerView.Adapter<RegularCleanAdapter.BaseRegularCleanViewHolder> {
    public OnClickListener listener;
    public ArrayList<T3TimingResult> items;
    public long deviceId;
    public Context mContext;
    /**
     * The keys are the strings "1" to "7", with "1" for Sunday through "7" for Saturday. They
     * match the tokens found in a schedule's comma-separated repeats string.
     */
    public Map<String, String> date = new HashMap<>();
    public boolean isOpen;

    public RegularCleanAdapter(Context context, long deviceId, boolean isOpen, OnClickListener listener) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.mContext = context;
        this.isOpen = isOpen;
        items = new ArrayList<>();
        // The unit stays empty unless the locale's country is CN. In that case it is put before
        // every day name, giving unit plus day name.
        String unit = "";
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            unit = mContext.getResources().getString(R.string.Unit_week);
        }
        date.put("1", unit + context.getString(R.string.Week_sunday));
        date.put("2", unit + context.getString(R.string.Week_monday));
        date.put("3", unit + context.getString(R.string.Week_tuesday));
        date.put("4", unit + context.getString(R.string.Week_wednesday));
        date.put("5", unit + context.getString(R.string.Week_thursday));
        date.put("6", unit + context.getString(R.string.Week_friday));
        date.put("7", unit + context.getString(R.string.Week_saturday));
    }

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

    public void setData(List<T3TimingResult> items) {
        // Entries are copied into the adapter's own list, replacing the old ones, and then every
        // row is rebound.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ArrayList<T3TimingResult> getData() {
        return items;
    }

    @NonNull
    @Override
    public BaseRegularCleanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        BaseRegularCleanViewHolder viewHolder;
        inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_regular_clean_item, parent, false);
        viewHolder = new RegularCleanViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRegularCleanViewHolder holder, int position) {
        RegularCleanViewHolder regularCleanViewHolder = (RegularCleanViewHolder) holder;
        regularCleanViewHolder.tvRegularCleanTime.setText(timeFormat(items.get(position).getTime()));
        StringBuilder repeatResult = new StringBuilder();
        // The repeats value is a comma-separated list of day numbers, for example "1,3,5", which
        // splits into three tokens.
        String[] repeats = items.get(position).getRepeats().split(",");
        // Only the number of tokens is checked here. Any seven entries are shown as every day,
        // whatever their values.
        if (repeats.length == 7) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_work_day));
        } else if ("1,7".equals(items.get(position).getRepeats())) {
            regularCleanViewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_weekend));
        } else {
            for (String repeat : repeats) {
                // Each day name is followed by the "、" separator. For example, "1,3" builds
                // "Sunday、Tuesday、" (with the CN unit prefix where it applies) before the trim
                // below.
                repeatResult.append(date.get(repeat)).append("、");
            }
            // This drops the one trailing "、" left by the loop, turning "Sunday、Tuesday、" into
            // "Sunday、Tuesday".
            if (repeatResult.length() > 0) {
                repeatResult.deleteCharAt(repeatResult.length() - 1);
            }
            regularCleanViewHolder.tvRegularCleanRepeat.setText(repeatResult.toString());
        }
        regularCleanViewHolder.rlRegularClean.setOnClickListener(v -> {
            if (listener != null) {
                // The position passed here is the one captured when this row was last bound.
                listener.onViewClick(items.get(position), position);
            }
        });
        if (position == items.size() - 1) {
            regularCleanViewHolder.vLine.setVisibility(View.GONE);
        } else {
            regularCleanViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        // When isOpen is true the time is drawn in black; otherwise it uses the walk_text color.
        if (isOpen) {
            regularCleanViewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            regularCleanViewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.walk_text));
        }
    }

    @Override
    public int getItemCount() {
        // No placeholder row is added here, so an empty list shows nothing.
        return items.size();
    }

    public interface OnClickListener {
        void onViewClick(T3TimingResult view, int position);
    }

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
            tvRegularCleanTime = itemView.findViewById(R.id.tv_regular_clean_time);
            tvRegularCleanRepeat = itemView.findViewById(R.id.tv_regular_clean_repeat);
            rlRegularClean = itemView.findViewById(R.id.rl_regular_clean);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }

    // time is given in minutes
    public final String timeFormat(int time) {
        // TimeUtils takes seconds, so the minute count is scaled by 60. For example, 90 becomes
        // 5400 seconds.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, time * 60);
    }
}
