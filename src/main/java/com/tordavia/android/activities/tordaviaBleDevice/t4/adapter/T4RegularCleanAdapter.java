/*
 * Lists a device's timed clean schedules in a RecyclerView, one row per T4TimingResult. Binding
 * turns each item's time from minutes into seconds for TimeUtils. It turns the item's
 * comma-separated repeat codes into a label: a fixed every-day, workday or weekend string, or else
 * day names looked up in the date map built by the constructor and joined with "、". setData
 * replaces the whole list, the isOpen flag picks the time text color for every row, and a row tap
 * is passed to the optional listener with the item and its position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T4RegularCleanAdapter extends RecyclerView.Adapter<T4RegularCleanAdapter.BaseRegularCleanViewHolder> {
    public ArrayList<T4TimingResult> items;
    /**
     * Keys "1" to "7" map to day names, with "1" as Sunday and "7" as Saturday, matching the
     * "2,3,4,5,6" workday and "1,7" weekend codes checked at bind time.
     */
    public Map<String, String> date = new HashMap<>();
    public Context mContext;
    /**
     * setOpen only stores the flag; rows take the new color only when they are next bound.
     */
    public boolean isOpen;
    public long deviceId;

    public interface OnClickListener {
        void onViewClick(T4TimingResult timingResult, int index);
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

    /**
     * May be null, in which case row taps do nothing.
     */
    public OnClickListener listener;

    public T4RegularCleanAdapter(Context context, long deviceId, boolean isOpen, OnClickListener clickListener) {
        this.listener = clickListener;
        this.deviceId = deviceId;
        this.mContext = context;
        this.isOpen = isOpen;
        items = new ArrayList<>();
        String zhou = "";
        // The locale is read once here, so the week-unit prefix is added to each day name only
        // when the country was CN when the adapter was built.
        String country = mContext.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            zhou = mContext.getResources().getString(R.string.Unit_week);
        }
        date.put("1", zhou + context.getString(R.string.Week_sunday));
        date.put("2", zhou + context.getString(R.string.Week_monday));
        date.put("3", zhou + context.getString(R.string.Week_tuesday));
        date.put("4", zhou + context.getString(R.string.Week_wednesday));
        date.put("5", zhou + context.getString(R.string.Week_thursday));
        date.put("6", zhou + context.getString(R.string.Week_friday));
        date.put("7", zhou + context.getString(R.string.Week_saturday));
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, then rebinds all rows.
     */
    public void setData(List<T4TimingResult> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<T4TimingResult> getData() {
        return items;
    }

    @NonNull
    @Override
    public BaseRegularCleanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_regular_clean_item, viewGroup, false);
        return new RegularCleanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRegularCleanViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RegularCleanViewHolder.
        RegularCleanViewHolder viewHolder = (RegularCleanViewHolder) holder;
        viewHolder.tvRegularCleanTime.setText(timeFormat(items.get(position).getTime()));
        StringBuilder sb = new StringBuilder();
        String[] split = items.get(position).getRepeats().split(",");
        // Any seven entries count as every day, but the workday and weekend checks compare the
        // exact string, so "3,2,4,5,6" falls through to the day-name list. For "1,3" that list
        // gives the Sunday and Tuesday names joined by "、".
        if (split.length == 7) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_work_day));
        } else if ("1,7".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_weekend));
        } else {
            for (String s : split) {
                sb.append(date.get(s) + "、");
            }
            // Drops the one-character separator left after the last day name.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            viewHolder.tvRegularCleanRepeat.setText(sb.toString());
        }

        // The handler captures the position of this bind; setData rebinds every row, so it stays
        // current after a full replace.
        viewHolder.rlRegularClean.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(items.get(position), position);
            }
        });
        // Only the last row hides its divider line.
        if (position == (items.size() - 1)) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        if (isOpen) {
            viewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            viewHolder.tvRegularCleanTime.setTextColor(mContext.getResources().getColor(R.color.walk_text));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The stored time is treated as minutes, so 90 becomes 5400 seconds before formatting.
     */
    private String timeFormat(int time) {
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, time * 60);
    }

    /**
     * Base holder type for the adapter's generic parameter; onCreateViewHolder only returns its
     * RegularCleanViewHolder subclass.
     */
    public static class BaseRegularCleanViewHolder extends RecyclerView.ViewHolder {
        public BaseRegularCleanViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class RegularCleanViewHolder extends BaseRegularCleanViewHolder {
        public TextView tvRegularCleanTime;
        public TextView tvRegularCleanRepeat;
        public RelativeLayout rlRegularClean;
        public View vLine;

        public RegularCleanViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRegularCleanTime = itemView.findViewById(R.id.tv_regular_clean_time);
            tvRegularCleanRepeat = itemView.findViewById(R.id.tv_regular_clean_repeat);
            rlRegularClean = itemView.findViewById(R.id.rl_regular_clean);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }
}
