/*
 * Shows a list of replace records in a RecyclerView, one row per record with its day text and a
 * divider below every row except the last. The list starts empty and is replaced as a whole
 * through setDataList, which redraws all rows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AddLiquidRecordAdapter extends RecyclerView.Adapter<AddLiquidRecordAdapter.ReplaceRecordViewHolder> {
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    public Context mContext;
    public List<ReplaceRecord.ReplaceInfor> dataList;

    public AddLiquidRecordAdapter(Context mContext) {
        this.dataList = new ArrayList<>();
        this.mContext = mContext;
    }

    public List<ReplaceRecord.ReplaceInfor> getDataList() {
        return dataList;
    }

    /**
     * The given list is kept by reference, not copied, so the adapter shows whatever that list
     * holds when rows are next bound.
     */
    public void setDataList(List<ReplaceRecord.ReplaceInfor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReplaceRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to its parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_replace_record, parent, false);
        return new ReplaceRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceRecordViewHolder holder, int position) {
        if (dataList != null) {
            // only the last item hides its divider; recycled holders must show it again
            holder.line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
            holder.replaceTime.setText(dataList.get(position).getDay());
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ReplaceRecordViewHolder extends RecyclerView.ViewHolder{
        public TextView replaceTime;
        public View line;

        /**
         * Looks up the time text and divider once per holder, so binding a row does not search the
         * view tree again.
         */
        public ReplaceRecordViewHolder(View view) {
            super(view);
            replaceTime = view.findViewById(R.id.tv_replace_time);
            line = view.findViewById(R.id.line_view);
        }
    }
}
