/*
 * Shows at most the first three weight records in a list, each row giving the weight in the
 * account's unit, the date, and where the record came from. The constructor copies the given
 * records into the adapter's own list. onBindViewHolder reads the unit setting from the logged-in
 * user on every bind, so a unit change appears once the rows are rebound.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WeightRecordAdapter extends RecyclerView.Adapter<WeightRecordAdapter.WeightRecordViewHolder> {

    public OnClickListener listener;
    public Context mContext;
    public List<WeightRecordResult> dataList = new ArrayList<>();

    public interface OnClickListener {
        void onClick(WeightChartData.WeightListBean weight);
    }

    /**
     * The elements are copied into dataList, so later adds or removes on the caller's list do not
     * reach the adapter.
     */
    public WeightRecordAdapter(Context context, OnClickListener listener, List<WeightRecordResult> list) {
        this.listener = listener;
        this.mContext = context;
        dataList.clear();
        dataList.addAll(list);
    }

    @NonNull
    @Override
    public WeightRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_statistics_weight_item, parent, false);
        return new WeightRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeightRecordViewHolder holder, int position) {
        // Unit setting 1 means pounds: the label becomes Unit_lb and the stored value is converted
        // with KgToLb; any other setting shows the stored value with Unit_kg.
        String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? mContext.getResources().getString(R.string.Unit_lb) : mContext.getResources().getString(R.string.Unit_kg);
        double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(dataList.get(position).getValue()) : dataList.get(position).getValue());
        String date = String.valueOf(dataList.get(position).getDay());
        // A day number of eight or more digits is split with slashes into its first four, next two
        // and next two digits, e.g. 12345678 becomes 1234/56/78; shorter values are shown
        // unchanged.
        if (date.length() >= 8) {
            date = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
        }
        // Compared with getItemCount rather than the list size, so when more than three records
        // exist the divider is hidden under the third row.
        if (position == getItemCount() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        holder.tvWeight.setText(weight + unit);
        holder.tvDate.setText(date);

        // Type 1 is labelled a manual record, and every other type is labelled as coming from the
        // smart toilet.
        if (dataList.get(position).getType() == 1) {
            holder.tvFrom.setText(mContext.getResources().getString(R.string.Data_sources) + ":" + mContext.getResources().getString(R.string.Manual_record));
        } else {
            holder.tvFrom.setText(mContext.getResources().getString(R.string.Data_sources) + ":" + mContext.getResources().getString(R.string.Smart_toilet));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows, so only the first three records in dataList are shown.
        if (dataList.size() <= 3) {
            return dataList.size();
        } else {
            return 3;
        }
    }

    public static class WeightRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFrom;
        public TextView tvWeight;
        public TextView tvDate;
        public View viewLine;

        public WeightRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvDate = itemView.findViewById(R.id.tv_date);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
