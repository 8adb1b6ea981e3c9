/*
 * Lists every weight record as a swipeable row whose delete view passes that row's record to the
 * OnClickListener. Rows show the weight in the account's unit, the date and the record source, and
 * the divider is hidden under the last record. getDataList and setDataList read or replace the
 * backing list. The adapter never notifies the RecyclerView itself, so a change appears only after
 * the caller triggers a notify.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WeightRecordDetailAdapter extends RecyclerView.Adapter<WeightRecordDetailAdapter.WeightRecordViewHolder> {

    public OnClickListener listener;
    public Context mContext;
    public List<WeightRecordResult> dataList = new ArrayList<>();

    /**
     * Returns the live list, so a record removed through it disappears from the rows after the
     * next notify.
     */
    public List<WeightRecordResult> getDataList() {
        return dataList;
    }

    /**
     * Unlike the constructor, this keeps the given reference instead of copying it.
     */
    public void setDataList(List<WeightRecordResult> dataList) {
        this.dataList = dataList;
    }
    public interface OnClickListener {
        void onClick(WeightRecordResult weight);
    }

    /**
     * The records are copied into dataList, and the caller's list itself is not kept.
     */
    public WeightRecordDetailAdapter(Context context, OnClickListener listener, List<WeightRecordResult> list) {
        this.listener = listener;
        this.mContext = context;
        dataList.clear();
        dataList.addAll(list);
    }

    @NonNull
    @Override
    public WeightRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_statistics_weight_del_item, parent, false);
        return new WeightRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeightRecordViewHolder holder, int position) {
        String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? mContext.getResources().getString(R.string.Unit_lb) : mContext.getResources().getString(R.string.Unit_kg);
        double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(dataList.get(position).getValue()) : dataList.get(position).getValue());
        String date = String.valueOf(dataList.get(position).getDay());
        if (date.length() >= 8) {
            date = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
        }
        // Uses the full list size because every record is shown.
        if (position == dataList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        holder.tvDate.setText(date);
        holder.tvWeight.setText(weight + unit);
        // If the row layout has no tv_del view, no delete handler is set.
        if (holder.tvDel != null) {
            // The handler captures the bound position and reads dataList only when clicked, so it
            // reports whichever record sits at that index at click time.
            holder.tvDel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dataList.get(position));
                }
            });
        }

        // Type 1 is labelled a manual record; any other type is labelled as the smart toilet.
        if (dataList.get(position).getType() == 1) {
            holder.tvFrom.setText(mContext.getResources().getString(R.string.Data_sources) + ":" + mContext.getResources().getString(R.string.Manual_record));
        } else {
            holder.tvFrom.setText(mContext.getResources().getString(R.string.Data_sources) + ":" + mContext.getResources().getString(R.string.Smart_toilet));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class WeightRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFrom;
        public TextView tvWeight;
        public TextView tvDate;
        public TextView tvDel;
        public View viewLine;
        public SwipeMenuLayout swipeMenuLayout;

        public WeightRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvDate = itemView.findViewById(R.id.tv_date);
            viewLine = itemView.findViewById(R.id.view_line);
            tvDel = itemView.findViewById(R.id.tv_del);
            swipeMenuLayout = itemView.findViewById(R.id.swip);
            // The swipe direction follows CommonUtils.isLanguageIsIw(): setLeftSwipe gets false
            // when it returns true, and true otherwise.
            swipeMenuLayout.setLeftSwipe(CommonUtils.isLanguageIsIw() ? false : true);
        }
    }
}
