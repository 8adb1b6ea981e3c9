/*
 * Shows warnings in a RecyclerView, one row per WarningListDetail showing its name. When a row is
 * tapped, its position and warning type go to an optional listener. setDataList replaces the list
 * and refreshes all rows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.WarningListDetail;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.WarningListViewHolder> {

    /**
     * Starts as an empty list. setDataList keeps the caller's list object rather than copying it,
     * so later changes to that list show after the next refresh.
     */
    public List<WarningListDetail> dataList;
    public Context mContext;
    public OnClickWarningListListener onClickWarningListListener;

    public WarningListAdapter(Context mContext) {
        this.dataList = new ArrayList<>();
        this.mContext = mContext;
    }

    public List<WarningListDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<WarningListDetail> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WarningListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets its layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_warning_list, parent, false);
        return new WarningListViewHolder(view);
    }

    public void setOnClickWarningListListener(OnClickWarningListListener onClickWarningListListener) {
        this.onClickWarningListListener = onClickWarningListListener;
    }

    @Override
    public void onBindViewHolder(@NonNull WarningListViewHolder holder, int position) {
        // A row whose position is past the current end of the list is left unbound.
        if (dataList != null && position < dataList.size()) {
            holder.tvWarnName.setText(dataList.get(position).getWarningName());
            holder.llWarn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // the click. The item is looked up again from dataList at that moment.
                    if (onClickWarningListListener != null)
                        onClickWarningListListener.onClickItem(position, dataList.get(position).getWarningType());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class WarningListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvWarnName;
        public LinearLayout llWarn;

        public WarningListViewHolder(View view) {
            super(view);
            tvWarnName = view.findViewById(R.id.tv_warn_name);
            llWarn = view.findViewById(R.id.ll_warn);
        }
    }

    public interface OnClickWarningListListener {
        void onClickItem(int position, int warningType);
    }
}
