package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The meals of a pet's healthy-feed plan, one row each: time of day, name and amount. Tapping a
 * row tells the listener; in edit mode the rows show that they can be edited.
 */
public class DeviceHealthFeedListAdapter extends RecyclerView.Adapter<DeviceHealthFeedListAdapter.FeedHolder> {
    public final Context mContext;
    /** The pet the plan is for. */
    public final Pet pet;
    public final OnClickListener listener;
    public ArrayList<ItemsBean> data = new ArrayList<>();
    public boolean isEdit;

    public DeviceHealthFeedListAdapter(Context context, Pet pet, OnClickListener listener) {
        this.mContext = context;
        this.pet = pet;
        this.listener = listener;
    }

    public ArrayList<ItemsBean> getData() {
        return data;
    }

    /** The rows are a copy of the list given, so editing them leaves the given list as it was. */
    public void setData(List<ItemsBean> items) {
        data = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /** Orders the meals by time of day and shows them. */
    @SuppressLint("NotifyDataSetChanged")
    public void sortAndNotifyDataSetChanged() {
        Collections.sort(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(mContext);
        TextView name = new TextView(mContext);
        TextView amount = new TextView(mContext);
        row.addView(time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        row.addView(amount);
        return new FeedHolder(row, time, name, amount);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemsBean item = data.get(position);
        // The time is in seconds of the day: 28800 shows as 08:00.
        holder.tvTime.setText(String.format(Locale.ROOT, "%02d:%02d", item.getTime() / 3600, item.getTime() % 3600 / 60));
        holder.tvName.setText(item.getName());
        holder.tvAmount.setText(item.getAmount() + mContext.getString(R.string.Unit_g) + (isEdit ? "  >" : ""));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class FeedHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvAmount;

        public FeedHolder(@NonNull View itemView, TextView tvTime, TextView tvName, TextView tvAmount) {
            super(itemView);
            this.tvTime = tvTime;
            this.tvName = tvName;
            this.tvAmount = tvAmount;
        }
    }

    public interface OnClickListener {
        void onViewClick(ItemsBean itemsBean, int position);
    }
}
