/*
 * Shows one row per CleanEventItemVO with the time of the event and the name of the matched pet.
 * Rows are read straight from dataList, and setDataList replaces that list as a whole. The
 * T6Record supplies the time zone in which each row's time is formatted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.CleanEventItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the toilet uses recorded before a cleaning: the time (in the device's time zone) and the
 * pet, when one was recognised.
 */
public class CleanEventTimePointAdapter extends RecyclerView.Adapter<CleanEventTimePointAdapter.TimePointViewHolder> {

    /**
     * The list is kept as passed in, not copied, so later changes to the caller's list show up the
     * next time rows are bound.
     */
    public Context mContext;
    public List<CleanEventItemVO> dataList;
    public T6Record record;

    public CleanEventTimePointAdapter(Context context, List<CleanEventItemVO> dataList, T6Record record) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.record = record;
    }

    public void setDataList(List<CleanEventItemVO> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimePointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimePointViewHolder(CleanEventItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull TimePointViewHolder holder, int position) {
        CleanEventItemVO item = dataList.get(position);
        // The content's timeIn is used when content exists and timeIn is above 0; otherwise the
        // item's own timestamp is used. For example, content with a timeIn of 0 falls back to the
        // timestamp.
        long time = item.getContent() != null && item.getContent().getTimeIn() > 0 ? item.getContent().getTimeIn() : item.getTimestamp();
        // The time is formatted in the record's actual time zone, so the record must be set before
        // any row is bound.
        holder.tvTime.setText(TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, time, record.getActualTimeZone()));
        // A null pet id skips the lookup; an unknown pet leaves the name empty, which also clears
        // old text on a recycled row.
        Pet pet = item.getPetId() == null ? null : UserInforUtils.getPetById(item.getPetId());
        holder.tvPetName.setText(pet == null ? "" : pet.getName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class TimePointViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvPetName;

        public TimePointViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
        }
    }
}
