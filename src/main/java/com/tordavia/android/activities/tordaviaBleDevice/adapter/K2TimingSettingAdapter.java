/*
 * Lists the device's timers with their start and end times, mode and repeat days, and shows a
 * single "add" placeholder row when there are none. Three overrides work together for the empty
 * state: getItemCount reports one row for an empty list, getItemViewType marks it with -1, and
 * onCreateViewHolder inflates the empty layout for that type and the timer layout otherwise. Bound
 * timer rows report taps through OnClickListener and checkbox toggles through
 * TimingEnableChangeListener, both with the row position. The empty row instead opens the timer
 * editor for deviceId. Day names are built once in the constructor from the current locale.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.K2EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class K2TimingSettingAdapter extends RecyclerView.Adapter<K2TimingSettingAdapter.BaseTimingSettingViewHolder> {

    public ArrayList<K2TimingResult> items;
    /**
     * Maps day numbers as strings, from "1" for Sunday through "7" for Saturday, to localized
     * names, matching the tokens in a timer's repeats text.
     */
    public Map<String, String> date = new HashMap<>();
    public Context mContext;
    /**
     * Passed to the timer editor when the empty row's add button is tapped.
     */
    public long deviceId;
    public TimingEnableChangeListener timingEnableChangeListener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public OnClickListener listener;

    public interface OnClickListener {
        void onViewClick(K2TimingResult item, int position);
    }

    public interface TimingEnableChangeListener {
        void onChange(int position, boolean isCk);
    }

    /**
     * Copies into the adapter's own list; passing an empty list switches the view to the single
     * placeholder row.
     */
    public void setData(List<K2TimingResult> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<K2TimingResult> getData() {
        return items;
    }

    public K2TimingSettingAdapter(Context mContext, long deviceId, OnClickListener listener, TimingEnableChangeListener timingEnableChangeListener) {
        this.timingEnableChangeListener = timingEnableChangeListener;
        this.listener = listener;
        this.deviceId = deviceId;
        this.mContext = mContext;
        items = new ArrayList<>();

        String unit = "";
        // Only a locale whose country is CN adds the Unit_week prefix before each day name; in
        // every other locale the prefix is an empty string.
        if (mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            unit = mContext.getResources().getString(R.string.Unit_week);
        }
        date.put("1", unit + mContext.getString(R.string.Week_sunday));
        date.put("2", unit + mContext.getString(R.string.Week_monday));
        date.put("3", unit + mContext.getString(R.string.Week_tuesday));
        date.put("4", unit + mContext.getString(R.string.Week_wednesday));
        date.put("5", unit + mContext.getString(R.string.Week_thursday));
        date.put("6", unit + mContext.getString(R.string.Week_friday));
        date.put("7", unit + mContext.getString(R.string.Week_saturday));
    }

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

    public static class TimingSettingViewHolder extends BaseTimingSettingViewHolder {
        public TextView tvTimingSettingTime, tvTimingSettingMode, tvTimingSettingWeek;
        public CheckBox cbTimingSetting;
        public View bottomLineView;
        public RelativeLayout rlParent;


        public TimingSettingViewHolder(View itemView) {
            super(itemView);
            tvTimingSettingTime = itemView.findViewById(R.id.tv_timing_setting_time);
            tvTimingSettingMode = itemView.findViewById(R.id.tv_timing_setting_mode);
            tvTimingSettingWeek = itemView.findViewById(R.id.tv_timing_setting_week);
            cbTimingSetting = itemView.findViewById(R.id.cb_timing_setting);
            bottomLineView = itemView.findViewById(R.id.bottom_line_view);
            rlParent = itemView.findViewById(R.id.rl_parent);
        }
    }

    @NonNull
    @Override
    public BaseTimingSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns -1 only for an empty list; any other value gets a timer row.
        if (viewType != -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_k2_timing_setting_item, parent, false);
            return new TimingSettingViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_k2_timing_setting_empty, parent, false);
            return new TimingSettingEmptyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseTimingSettingViewHolder holder, int position) {
        // Branches on the holder class, which follows the view type chosen for the current list
        // state.
        if (holder instanceof TimingSettingEmptyViewHolder) {
            TimingSettingEmptyViewHolder timingSettingEmptyViewHolder = (TimingSettingEmptyViewHolder) holder;
            timingSettingEmptyViewHolder.tvEmptyAdd.setBackgroundResource(R.drawable.solid_k2_green_bg);
            timingSettingEmptyViewHolder.tvEmptyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // items is empty at this point, because the placeholder row only appears when
                    // there are no timers.
                    mContext.startActivity(K2EditTimerActivity.newIntent(mContext, deviceId, items));
                }
            });
        } else {
            StringBuilder week = new StringBuilder();
            // repeats is a comma-separated list of day numbers, for example "2,4".
            String[] split = items.get(position).getRepeats().split(",");
            // Seven tokens count as every day; the weekday and weekend checks compare the whole
            // text, so "3,2,4,5,6" or "7,1" fall through to the listed day names.
            if (split.length == 7) {
                ((TimingSettingViewHolder) holder).tvTimingSettingWeek.setText(mContext.getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
                ((TimingSettingViewHolder) holder).tvTimingSettingWeek.setText(mContext.getString(R.string.Every_work_day));
            } else if ("1,7".equals(items.get(position).getRepeats())) {
                ((TimingSettingViewHolder) holder).tvTimingSettingWeek.setText(mContext.getString(R.string.Every_weekend));
            } else {
                // For example, "1,3" becomes the Sunday and Tuesday names joined by the
                // ideographic comma, and the separator after the last name is then removed.
                for (String s : split) {
                    week.append(date.get(s)).append("\u3001");
                }
                // Removes the single separator left after the last day name.
                if (week.length() > 0) {
                    week.deleteCharAt(week.length() - 1);
                }
                ((TimingSettingViewHolder) holder).tvTimingSettingWeek.setText(week.toString());

            }

            TimingSettingViewHolder timingSettingViewHolder = (TimingSettingViewHolder) holder;
            // Shows the timer's start and end times, formatted by TimeUtils with "-" between them.
            timingSettingViewHolder.tvTimingSettingTime.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(mContext, items.get(position).getStartTime(), items.get(position).getEndTime(), "-"));
            // Mode codes: 0 is Cozy_auto, 1 Mute, 2 Standard, 3 Powerful, as in the timer editor.
            switch (items.get(position).getMode()) {
                case 0:
                    timingSettingViewHolder.tvTimingSettingMode.setText(mContext.getString(R.string.Cozy_auto));
                    break;
                case 1:
                    timingSettingViewHolder.tvTimingSettingMode.setText(mContext.getString(R.string.Mute));
                    break;
                case 2:
                    timingSettingViewHolder.tvTimingSettingMode.setText(mContext.getString(R.string.Standard));
                    break;
                case 3:
                    timingSettingViewHolder.tvTimingSettingMode.setText(mContext.getString(R.string.Powerful));
                    break;
            }
            ((TimingSettingViewHolder) holder).rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClick(items.get(position), position);
                    }
                }
            });

            // Hides the divider under the last timer only.
            if (position == items.size() - 1) {
                timingSettingViewHolder.bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                timingSettingViewHolder.bottomLineView.setVisibility(View.VISIBLE);
            }
            // A CheckBox toggles before its click listener runs, so isChecked returns the new
            // state the user chose.
            timingSettingViewHolder.cbTimingSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timingEnableChangeListener != null) {
                        timingEnableChangeListener.onChange(position, ((TimingSettingViewHolder) holder).cbTimingSetting.isChecked());
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // 7 only marks a timer row; onCreateViewHolder checks for -1 alone.
        return items.size() == 0 ? -1 : 7;
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still shows the one placeholder row.
        return items.size() == 0 ? 1 : items.size();
    }
}
