/*
 * Lists scheduled cleaning timers in a RecyclerView, each row showing a time and a readable repeat
 * rule. The caller replaces all rows with setData, chooses the greyed or normal text colour with
 * setOpen, and receives row taps through OnClickListener with the tapped TimingResult and its
 * position. Repeat rules arrive as comma-separated day codes, which are turned into localized
 * weekday names.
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

public class T5RegularCleanAdapter extends RecyclerView.Adapter<T5RegularCleanAdapter.BaseRegularCleanViewHolder> {

    public Context mContext;
    public OnClickListener listener;

    public long deviceId;
    public        ArrayList<TimingResult> items;
    /**
     * Day codes 1 to 7 map to Sunday through Saturday, so "2,3,4,5,6" means Monday to Friday.
     */
    public Map<String, String> date = new HashMap<>();
    /**
     * Only affects the text colour at the next bind; setOpen does not trigger a redraw by itself.
     */
    public boolean isOpen;

    public T5RegularCleanAdapter(Context context, long deviceId, boolean isOpen, OnClickListener mListener) {
        this.listener = mListener;
        this.deviceId = deviceId;
        this.mContext = context;
        this.isOpen = isOpen;
        items = new ArrayList<>();
        date.put("1", context.getString(R.string.Sunday));
        date.put("2", context.getString(R.string.Monday));
        date.put("3", context.getString(R.string.Tuesday));
        date.put("4", context.getString(R.string.Wednesday));
        date.put("5", context.getString(R.string.Thursday));
        date.put("6", context.getString(R.string.Friday));
        date.put("7", context.getString(R.string.Saturday));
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

    public void setData(List<TimingResult> data) {
        // Copies the entries into the adapter's own list, so later changes to the passed list do
        // not change the rows.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList<TimingResult> getData() {
        return items;
    }

    @NonNull
    @Override
    public BaseRegularCleanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view  = LayoutInflater.from(mContext).inflate(R.layout.adapter_regular_clean_item, viewGroup, false);
        return new RegularCleanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRegularCleanViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always creating a RegularCleanViewHolder.
        RegularCleanViewHolder viewHolder = (RegularCleanViewHolder) holder;
        viewHolder.tvRegularCleanTime.setText(timeFormat(items.get(position).getTime()));
        StringBuilder builder = new StringBuilder();
        String[] repeatArray = items.get(position).getRepeats().split(",");
        //所有日期
        if (repeatArray.length == 7) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_work_day));
        } else if ("1,7".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularCleanRepeat.setText(mContext.getString(R.string.Every_weekend));
        } else {
            //其余日期
            for (String s : repeatArray) {
                // Every name is followed by a separator, so "1,3" gives "Sunday、Tuesday、" and the
                // trailing separator is deleted below. A code missing from the map appends "null".
                builder.append(date.get(s) + "、");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            viewHolder.tvRegularCleanRepeat.setText(builder.toString());
        }
        // The listener is read at click time, so setListener affects rows already bound. The
        // position used is the one captured at bind time.
        viewHolder.rlRegularClean.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(items.get(position), position);
            }
        });
        // The divider is hidden on the last row and shown on the others; both branches are needed
        // because holders are recycled.
        if (position == items.size() - 1) {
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

    public static class RegularCleanViewHolder extends BaseRegularCleanViewHolder {
        public TextView tvRegularCleanTime;
        public TextView tvRegularCleanRepeat;
        public RelativeLayout rlRegularClean;
        public View vLine;

        public RegularCleanViewHolder(View view){
            super(view);
            tvRegularCleanTime = view.findViewById(R.id.tv_regular_clean_time);
            tvRegularCleanRepeat= view.findViewById(R.id.tv_regular_clean_repeat);
            rlRegularClean = view.findViewById(R.id.rl_regular_clean);
            vLine = view.findViewById(R.id.v_line);
        }

    }

    public static class BaseRegularCleanViewHolder extends RecyclerView.ViewHolder {
        public BaseRegularCleanViewHolder(View view){
            super(view);
        }

    }

    public interface OnClickListener{
        void onViewClick(TimingResult result, int position);
    }

    private String timeFormat(int time){
        // The stored time is in minutes and is converted to seconds for the formatter, so 90
        // becomes 5400.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, time * 60);
    }
}
