/*
 * Lists a K3 device's scheduled deodorant times in a RecyclerView, one row per K3FixTimeSetting.
 * Callers fill it through setData, which replaces the backing list and refreshes every row.
 * onBindViewHolder then formats each setting's time and repeat days and sends row clicks to the
 * OnClickListener. The isOpen and showLeftIcon flags are read on every bind, so after setOpen the
 * caller must trigger a rebind before rows show the new colour.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class K3RegularDeodorantAdapter extends RecyclerView.Adapter<K3RegularDeodorantAdapter.BaseRegularCleanViewHolder> {

    /**
     * Base holder type used in the adapter's generic signature; onCreateViewHolder only ever
     * creates the RegularCleanViewHolder subclass, which is why onBindViewHolder can cast without
     * a check.
     */
    public static class BaseRegularCleanViewHolder extends RecyclerView.ViewHolder {
        public BaseRegularCleanViewHolder(View view) {
            super(view);
        }
    }

    public ArrayList<K3FixTimeSetting> items;
    public OnClickListener listener;
    public long deviceId;
    /**
     * Maps the day tokens in a setting's repeats string to localized day names, with "1" as Sunday
     * through "7" as Saturday; filled once in the constructor from the given context.
     */
    public Map<String, String> date = new HashMap<>();
    public Context mContext;
    public boolean isOpen;
    public boolean showLeftIcon;
    /**
     * The two flags given here set the initial row style; isOpen can be changed later through
     * setOpen.
     */
    public K3RegularDeodorantAdapter(Context context, long mId, boolean isOpen, boolean showLeftIcon, OnClickListener listener) {
        this.listener = listener;
        this.deviceId = mId;
        this.mContext = context;
        this.isOpen = isOpen;
        this.showLeftIcon = showLeftIcon;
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

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    public void setData(List<K3FixTimeSetting> graphs) {
        this.items.clear();
        this.items.addAll(graphs);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; direct edits to it change what is shown only after the
     * caller notifies the adapter.
     */
    public ArrayList<K3FixTimeSetting> getData() {
        return items;
    }

    @NonNull
    @Override
    public BaseRegularCleanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_k3_regular_deodorant_item, parent, false);
        return new RegularCleanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRegularCleanViewHolder holder, int position) {
        RegularCleanViewHolder viewHolder = (RegularCleanViewHolder) holder;
        viewHolder.tvRegularDeodorantTime.setText(timeFormat(items.get(position).getTime()));
        StringBuilder dateShow = new StringBuilder();
        // Repeats is a comma-separated list of day tokens. The first case matches on the token
        // count, so any seven tokens such as "1,2,3,4,5,6,7" show as every day. The other two
        // match exact strings, so "3,2,4,5,6" falls through to the per-day listing instead of the
        // workday label.
        String[] selectDate = items.get(position).getRepeats().split(",");
        if (selectDate.length == 7) {
            viewHolder.tvRegularDeodorantRepeat.setText(mContext.getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularDeodorantRepeat.setText(mContext.getString(R.string.Every_work_day));
        } else if ("1,7".equals(items.get(position).getRepeats())) {
            viewHolder.tvRegularDeodorantRepeat.setText(mContext.getString(R.string.Every_weekend));
        } else {
            // Example: repeats "2,4" builds "Monday、Wednesday、" with the localized names, and the
            // trailing separator is removed below to give "Monday、Wednesday".
            for (String string : selectDate) {
                dateShow.append(date.get(string)).append("、");
            }
            if (dateShow.length() > 0) {
                dateShow.deleteCharAt(dateShow.length()-1);
            }
            viewHolder.tvRegularDeodorantRepeat.setText(dateShow.toString());
        }
        // The lambda captures the position passed to this bind, so the click reports that index
        // together with the item at that index in the current list.
        viewHolder.rlRegularDeodorant.setOnClickListener(view -> {
            if (listener != null) {
                listener.onViewClick(items.get(position), position);
            }
        });
        // Hides the divider under the last row only; the else branch restores it because holders
        // are recycled and may still carry GONE from an earlier last row.
        if (position == items.size() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        // Time text is black when isOpen is true and uses the walk_text colour otherwise.
        if (isOpen) {
            ((RegularCleanViewHolder) holder).tvRegularDeodorantTime.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            ((RegularCleanViewHolder) holder).tvRegularDeodorantTime.setTextColor(mContext.getResources().getColor(R.color.walk_text));
        }

        // The icon is never made visible here: INVISIBLE keeps its space, giving rows a left
        // indent, while GONE removes the space entirely.
        if (showLeftIcon) {
            ((RegularCleanViewHolder) holder).ivRegularDeodorizationIcon.setVisibility(View.INVISIBLE);
        } else {
            ((RegularCleanViewHolder) holder).ivRegularDeodorizationIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RegularCleanViewHolder extends BaseRegularCleanViewHolder {
        //显示的定时数据
        public TextView tvRegularDeodorantTime;
        //重复时间
        public TextView tvRegularDeodorantRepeat;
        //父布局
        public RelativeLayout rlRegularDeodorant;
        public View vLine;
        public ImageView ivRegularDeodorizationIcon;

        public RegularCleanViewHolder(View view) {
            super(view);
            tvRegularDeodorantTime = view.findViewById(R.id.tv_k3_regular_deodorant_time);
            tvRegularDeodorantRepeat = view.findViewById(R.id.tv_k3_regular_deodorant_repeat);
            rlRegularDeodorant = view.findViewById(R.id.rl_regular_deodorant);
            ivRegularDeodorizationIcon = view.findViewById(R.id.iv_regular_deodorization_icon);
            vLine = view.findViewById(R.id.v_line);
        }
    }

    /**
     * The stored time is multiplied by 60 before formatting, so a setting of 510 is passed to
     * TimeUtils as 30,600 seconds.
     */
    private String timeFormat(int time) {
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, time * 60);
    }

    public interface OnClickListener {
        void onViewClick(K3FixTimeSetting item, int position);
    }
}
