/*
 * Shows package or replacement records in a RecyclerView, one row per record with a title and a
 * formatted date. The caller picks the title through type and the timestamp through replaceType.
 * It feeds rows through setDataList or addDataList, and each of these redraws the whole list.
 * Dates are formatted as calendar days in the supplied time zone rather than the device's.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PackageListRecordAdapter extends RecyclerView.Adapter<PackageListRecordAdapter.ReplaceRecordViewHolder> {

    public List<PackageListResult.ListBean> dataList = new ArrayList<>();

    public Context mContext;

    public TimeZone timezone;

    /**
     * A single formatter is shared by all binds; its time zone is reassigned on each bind before
     * use.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * 1 selects the replacement-time title; any other value selects the package-time title.
     */
    public int type;

    /**
     * 1 shows the install time; any other value shows the package time, including the default 0
     * left by the three-argument constructor.
     */
    public int replaceType;

    public PackageListRecordAdapter(Context context, TimeZone timeZone,int type) {
        this.mContext = context;
        this.type = type;
        this.timezone = timeZone;
    }

    public PackageListRecordAdapter(Context context, TimeZone timeZone,int type,int replaceType) {
        this.mContext = context;
        this.type = type;
        this.timezone = timeZone;
        this.replaceType = replaceType;
    }

    public List<PackageListResult.ListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<PackageListResult.ListBean> dataList) {
        // Keeps the caller's list object itself, so later addDataList calls append into that same
        // list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<PackageListResult.ListBean> dataList) {
        // Appends to whatever list was last set and then rebinds every row, not just the new ones.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReplaceRecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_package_list_record, viewGroup, false);
        return new ReplaceRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceRecordViewHolder replaceRecordViewHolder, int i) {
        if (null != dataList) {
            // The last row hides its divider and every other row shows it. Both branches are
            // needed because recycled holders keep the visibility of their previous row.
            if (i == (dataList.size() - 1)) {
                //为最后一个
                replaceRecordViewHolder.line.setVisibility(View.GONE);
            } else {
                replaceRecordViewHolder.line.setVisibility(View.VISIBLE);
            }
            dateFormat.setTimeZone(timezone);
            if (replaceType == 1) {
                // 按照安装时间显示
                replaceRecordViewHolder.replaceTime.setText(dateFormat.format(dataList.get(i).getInstallTime() * 1000l));
            } else {
                // 否则 按照包装时间显示
                replaceRecordViewHolder.replaceTime.setText(dateFormat.format(dataList.get(i).getPackageTime() * 1000l));
            }

            // The title depends only on type, while the date source depends on replaceType, so the
            // two can be mixed.
            if (type == 1) {
                //更换
                replaceRecordViewHolder.tvTitle.setText(R.string.replace_time);
            } else {
                //包装
                replaceRecordViewHolder.tvTitle.setText(R.string.Package_time);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ReplaceRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView replaceTime;
        public View line;
        public TextView tvTitle;

        public ReplaceRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            this.replaceTime = itemView.findViewById(R.id.tv_replace_time);
            this.line = itemView.findViewById(R.id.line_view);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

}
