/*
 * Lists the light's time ranges in a RecyclerView, each entry a pair of integers (start, end) that
 * T4Utils.convertorTimeStr turns into the row's text. Row taps and taps on the swipe menu's delete
 * button are passed to the OnClickListener as the bound position. Handling the change is left to
 * that listener, which can push a new list through setDataList.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4LightTimeAdapter extends RecyclerView.Adapter<T4LightTimeAdapter.LightViewHolder> {


    public Context mContext;
    /**
     * Each inner list must hold at least two values, read as start at index 0 and end at index 1.
     * A null list given to the constructor becomes an empty one.
     */
    public List<List<Integer>> dataList = new ArrayList<>();

    public T4LightTimeAdapter(List<List<Integer>> list, Context context, OnClickListener onClickListener) {
        if (list == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = list;
        }
        this.mContext = context;
        this.listener = onClickListener;
    }

    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<List<Integer>> getDataList() {
        return dataList;
    }


    public void setDataList(List<List<Integer>> timeList) {
        // Adopts the given list itself, not a copy, and redraws every row.
        this.dataList = timeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.light_time_item, parent, false);
        return new LightViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull LightViewHolder holder, int position) {
        Integer start = dataList.get(position).get(0);
        Integer end = dataList.get(position).get(1);
        holder.tvAllDay.setText(T4Utils.convertorTimeStr(mContext, start, end));

        // Reports the position from bind time, not the entry, so the listener must read dataList
        // to find the range.
        holder.rlParent.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        holder.tvDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface OnClickListener {
        void onDelete(int position);

        void onItemClick(int position);
    }

    public static class LightViewHolder extends RecyclerView.ViewHolder {

        public SwipeMenuLayout smlLayout;
        public RelativeLayout rlParent;
        public TextView tvAllDay;
        public TextView tvAllDayPrompt;
        public CheckBox cbAllDay;
        public TextView tvDel;

        public LightViewHolder(View itemView) {
            super(itemView);
            this.smlLayout = itemView.findViewById(R.id.sml_layout);
            this.rlParent = itemView.findViewById(R.id.rl_parent);
            this.tvAllDay = itemView.findViewById(R.id.tv_all_day);
            this.tvAllDayPrompt = itemView.findViewById(R.id.tv_all_day_prompt);
            this.cbAllDay = itemView.findViewById(R.id.cb_all_day);
            this.tvDel = itemView.findViewById(R.id.tv_del);
            // Rows swipe left to open the menu unless CommonUtils.isLanguageIsIw() returns true,
            // in which case they swipe the other way.
            smlLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());


        }
    }

}
