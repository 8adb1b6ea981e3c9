/*
 * Lists work-time schedule entries in a RecyclerView, or shows one placeholder row when there are
 * none. setData copies the given entries into the adapter's own list and refreshes it.
 * getItemCount and getItemViewType both check whether that list is empty, so an empty list gives
 * one row of type -1, whose add button calls onResetClick. Each entry row shows its repeat days,
 * its time range and its mode. The row text turns gray when isOpen is false, and taps go to
 * onViewClick with the entry and its position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class K2WorkTimeSettingAdapter extends RecyclerView.Adapter<K2WorkTimeSettingAdapter.BaseTimingSettingViewHolder> {
    /**
     * Receives entry-row taps and the placeholder's add tap. Each click handler checks it for null
     * at click time, so setListener can replace or clear it after binding.
     */
    public OnClickListener listener;

    public long deviceId;
    public Context mContext;
    public ArrayList<K2TimingResult> items;
    /**
     * When true, entry rows draw mode and time in black, otherwise in gray; a change made through
     * setOpen only shows once rows are bound again.
     */
    public boolean isOpen;
    /**
     * Maps the repeat day codes "1" to "7" to day names, Sunday first, so "1" is Sunday and "7" is
     * Saturday; it is filled once in the constructor.
     */
    public Map<String, String> date = new HashMap<>();


    public K2WorkTimeSettingAdapter(Context mContext, long deviceId, OnClickListener listener) {
        isOpen = false;
        this.listener = listener;
        this.deviceId = deviceId;
        this.mContext = mContext;
        items = new ArrayList<>();
        // When the locale's country is "CN", each day name gets the week-unit string in front; for
        // any other country the prefix is empty.
        String prefix = mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? mContext.getResources().getString(R.string.Unit_week) : "";
        date.put("1", prefix + mContext.getString(R.string.Week_sunday_2));
        date.put("2", prefix + mContext.getString(R.string.Week_Monday_2));
        date.put("3", prefix + mContext.getString(R.string.Week_tuesday_2));
        date.put("4", prefix + mContext.getString(R.string.Week_wednesday_2));
        date.put("5", prefix + mContext.getString(R.string.Week_thursday_2));
        date.put("6", prefix + mContext.getString(R.string.Week_friday_2));
        date.put("7", prefix + mContext.getString(R.string.Week_saturday_2));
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

    public interface OnClickListener {
        void onViewClick(K2TimingResult k2TimingResult, int index);

        void onResetClick();
    }

    /**
     * Copies the elements into the existing list rather than keeping the caller's list, so later
     * changes to the argument don't reach the adapter; an empty argument switches the view to the
     * single placeholder row.
     */
    public void setData(List<K2TimingResult> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<K2TimingResult> getData() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: -1 when there are no entries, which selects the
        // placeholder layout, and 8 otherwise.
        return items.size() == 0 ? -1 : 8;
    }

    @NonNull
    @Override
    public BaseTimingSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != -1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_k2_work_time_setting_item, parent, false);
            return new WorkTimeSettingViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_k2_timing_setting_empty, parent, false);
            return new TimingSettingEmptyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTimingSettingViewHolder holder, int position) {
        if (holder instanceof TimingSettingEmptyViewHolder) {//添加一条或多条
            ((TimingSettingEmptyViewHolder) holder).tvEmptyAdd.setBackgroundResource(R.drawable.solid_k2_green_bg);
            ((TimingSettingEmptyViewHolder) holder).tvEmptyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the listener to add entries; this is the only action the placeholder
                    // row offers.
                    if (listener != null) listener.onResetClick();
                }
            });
        } else {
            if (isOpen) {
                ((WorkTimeSettingViewHolder) holder).tvMode.setTextColor(mContext.getResources().getColor(R.color.black));
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingTime.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                ((WorkTimeSettingViewHolder) holder).tvMode.setTextColor(mContext.getResources().getColor(R.color.gray));
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingTime.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Repeats is a comma-separated list of day codes; for example "2,4" names Monday and
            // Wednesday through the date map.
            String[] weeks = items.get(position).getRepeats().split(",");
            // Seven codes count as every day, and only the count is checked, not which codes. The
            // next two patterns must match the whole repeats string exactly, so "2,3,4,5,6" shows
            // as work days but "6,5,4,3,2" falls through to the day list.
            if (weeks.length == 7) {
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingWeek.setText(mContext.getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingWeek.setText(mContext.getString(R.string.Every_work_day));
            } else if ("1,7".equals(items.get(position).getRepeats())) {
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingWeek.setText(mContext.getString(R.string.Every_weekend));
            } else {
                // Each code is appended with a trailing "、", so "1,3" becomes Sunday's name, "、",
                // Tuesday's name, "、".
                for (String s : weeks) {
                    stringBuilder.append(date.get(s) + "、");
                }
                if (stringBuilder.length() > 0) {
                    // Drops the last "、" added by the loop.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                ((WorkTimeSettingViewHolder) holder).tvTimeSettingWeek.setText(stringBuilder.toString());
            }

            ((WorkTimeSettingViewHolder) holder).tvTimeSettingTime.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(mContext, items.get(position).getStartTime(), items.get(position).getEndTime(), "-"));
            // Mode codes map to labels: 0 Cozy_auto, 1 Mute, 2 Standard, 3 Powerful.
            int type = items.get(position).getMode();
            switch (type) {
                case 1:
                    ((WorkTimeSettingViewHolder) holder).tvMode.setText(mContext.getString(R.string.Mute));
                    break;
                case 0:
                    ((WorkTimeSettingViewHolder) holder).tvMode.setText(mContext.getString(R.string.Cozy_auto));
                    break;
                case 2:
                    ((WorkTimeSettingViewHolder) holder).tvMode.setText(mContext.getString(R.string.Standard));
                    break;
                case 3:
                    ((WorkTimeSettingViewHolder) holder).tvMode.setText(mContext.getString(R.string.Powerful));
                    break;
            }
            ((WorkTimeSettingViewHolder) holder).rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, and the entry is read from
                    // items at that index when the tap happens.
                    if (listener != null)
                        listener.onViewClick(items.get(position), position);
                }
            });
            // The last row hides its divider. INVISIBLE keeps the divider's space in the layout.
            if (position == items.size() - 1) {
                ((WorkTimeSettingViewHolder) holder).bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                ((WorkTimeSettingViewHolder) holder).bottomLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row when empty, for the placeholder, otherwise one row per entry.
        return items.size() == 0 ? 1 : items.size();
    }

    /**
     * Multiplies the minutes by 60 and formats the result as seconds with units; for example, 90
     * becomes 5400 seconds.
     */
    public final String timeFormat(Context context, int time) {
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time * 60);
    }

    /**
     * Shared base of both holder kinds. It looks up tv_empty_add in whichever layout it receives,
     * and only the placeholder holder uses that view.
     */
    public static class BaseTimingSettingViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEmptyAdd;

        public BaseTimingSettingViewHolder(View itemView) {
            super(itemView);
            tvEmptyAdd = itemView.findViewById(R.id.tv_empty_add);
        }
    }

    public static class TimingSettingEmptyViewHolder extends BaseTimingSettingViewHolder {
        public TimingSettingEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class WorkTimeSettingViewHolder extends BaseTimingSettingViewHolder {
        public TextView tvTimeSettingTime;
        public TextView tvTimeSettingWeek;
        public View bottomLineView;
        public ImageView ivArrow;
        public TextView tvMode;
        public RelativeLayout rlParent;

        public WorkTimeSettingViewHolder(View itemView) {
            super(itemView);
            tvTimeSettingTime = itemView.findViewById(R.id.tv_time_setting_time);
            tvTimeSettingWeek = itemView.findViewById(R.id.tv_time_setting_week);
            bottomLineView = itemView.findViewById(R.id.bottom_line_view);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvMode = itemView.findViewById(R.id.tv_mode);
            rlParent = itemView.findViewById(R.id.rl_parent);
        }
    }
}
