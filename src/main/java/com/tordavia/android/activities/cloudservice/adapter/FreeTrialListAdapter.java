/*
 * Shows the benefits of one free-trial info object as a list, one row per benefit with its name
 * and an icon. Glide loads each icon from the benefit's icon address after CommonUtil.httpToHttps
 * converts it. The info object is the only data source: getItemCount reads the size of its benefit
 * list, and setData swaps the whole object and redraws every row.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.util.Objects;

public class FreeTrialListAdapter extends RecyclerView.Adapter<FreeTrialListAdapter.FreeTrialListViewHolder> {

    public Context mContext;
    /**
     * May be null, as may its benefit list; both cases give an empty list instead of a crash.
     */
    public CloudServiceFreeTrialInfo cloudServiceFreeTriaIInfo;

    public FreeTrialListAdapter(Context mContext, CloudServiceFreeTrialInfo cloudServiceFreeTriaIInfo) {
        this.mContext = mContext;
        this.cloudServiceFreeTriaIInfo = cloudServiceFreeTriaIInfo;
    }

    public CloudServiceFreeTrialInfo getData() {
        return cloudServiceFreeTriaIInfo;
    }

    public void setData(CloudServiceFreeTrialInfo cloudServiceFreeTriaIInfo) {
        this.cloudServiceFreeTriaIInfo = cloudServiceFreeTriaIInfo;
        // Rebinds all rows, since the item count and every benefit may change with the new object.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public FreeTrialListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(mContext).inflate(R.layout.layout_free_trial_infor, parent, false);
        FreeTrialListViewHolder holder = new FreeTrialListViewHolder(itemView);
        return holder;
    }

    public static class FreeTrialListViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName;

        public FreeTrialListViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FreeTrialListViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Repeats the null checks of getItemCount; there are no header rows, so position indexes
        // the benefit list directly.
        if (Objects.nonNull(cloudServiceFreeTriaIInfo) && Objects.nonNull(cloudServiceFreeTriaIInfo.getBenefitList())) {
            holder.tvName.setText(cloudServiceFreeTriaIInfo.getBenefitList().get(position).getName());
            Glide.with(mContext)
                    .load(CommonUtil.httpToHttps(cloudServiceFreeTriaIInfo.getBenefitList().get(position).getIcon()))
                    .into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when either the info object or its benefit list is missing.
        if (Objects.nonNull(cloudServiceFreeTriaIInfo) && Objects.nonNull(cloudServiceFreeTriaIInfo.getBenefitList())) {
            return cloudServiceFreeTriaIInfo.getBenefitList().size();
        } else {
            return 0;
        }
    }
}
