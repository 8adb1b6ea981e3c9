/*
 * Shows a list of dated record entries in a RecyclerView, one row per entry, with the entry's day
 * and a title chosen by viewType. setDataList swaps the backing list and redraws every row.
 * setViewType does not refresh anything, so a new value only shows on rows bound after it is set.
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

public class ReplaceRecordAdapter extends RecyclerView.Adapter<ReplaceRecordAdapter.ReplaceRecordViewHolder>  {

    public Context mContext;
    public List<ReplaceRecord.ReplaceInfor> dataList = new ArrayList<>();
    /**
     * Null leaves each row's title as the layout defines it; 1 and 2 pick their own strings, and
     * any other non-null value picks the replace-time string.
     */
    public Integer viewType = null;

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public List<ReplaceRecord.ReplaceInfor> getDataList() {
        return dataList;
    }

    /**
     * The caller's list is stored by reference, so later changes to it show up at the next bind or
     * refresh.
     */
    public void setDataList(List<ReplaceRecord.ReplaceInfor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The context is used both to inflate rows and to look up the title strings.
     */
    public ReplaceRecordAdapter(Context mContext){
        this.mContext =mContext;
    }


    @NonNull
    @Override
    public ReplaceRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_replace_record,parent,false);
        return new ReplaceRecordViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceRecordViewHolder holder, int position) {
        if(dataList!=null){
            // Only the last row hides its divider; with 3 entries, position 2 gets GONE and
            // positions 0 and 1 stay VISIBLE.
            holder.line.setVisibility(position==dataList.size()-1 ? View.GONE : View.VISIBLE);
            holder.replaceTime.setText(dataList.get(position).getDay());

            if (viewType != null) {
                // The comparison unboxes the Integer, which is why the null check comes first.
                if (viewType == 1) {
                    holder.tvTitle.setText(mContext.getString(R.string.Add_water_time));
                } else if (viewType == 2) {
                    holder.tvTitle.setText(mContext.getString(R.string.Pour_water_time));
                } else {
                    holder.tvTitle.setText(mContext.getString(R.string.replace_time));
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    public static class ReplaceRecordViewHolder extends RecyclerView.ViewHolder{

        public TextView replaceTime;
        public View line;
        public TextView tvTitle;

        public ReplaceRecordViewHolder(View itemView) {
            super(itemView);
            replaceTime = itemView.findViewById(R.id.tv_replace_time);
            line  = itemView.findViewById(R.id.line_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
