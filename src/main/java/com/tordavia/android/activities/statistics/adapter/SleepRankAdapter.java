/*
 * Binds a ranked list of pets' sleep times into RecyclerView rows. Each row shows the pet's name,
 * its formatted sleep time and a circular avatar loaded through the application's image loader.
 * The first three rows show medal icons in place of a number, and every later row shows the rank
 * stored in its item as text.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class SleepRankAdapter extends RecyclerView.Adapter<SleepRankAdapter.SleepRankViewHolder> {

    public OnClickListener listener;
    public Context mContext;
    /**
     * Held by reference, not copied; getItemCount reads its size, so it has to be non-null and
     * should change only with a matching notify call.
     */
    public List<SleepStatisticsRankList.ItemsBean> dataList;

    public SleepRankAdapter(Context context, OnClickListener listener, List<SleepStatisticsRankList.ItemsBean> dataList){
        this.listener = listener;
        this.mContext = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public SleepRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
       // the layout params are resolved.
       View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_statistics_rank_item,parent,false);
        return new SleepRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SleepRankViewHolder holder, int position) {
        SleepStatisticsRankList.ItemsBean bean = dataList.get(position);

        holder.tvName.setText(bean.getPetName());
        // The tvCalorie view is reused here to show the formatted sleep time, with an empty
        // leading label.
        holder.tvCalorie.setText(StatisticsUtils.getTimeSpannableString(mContext,"",bean.getSleepTime(),1.1f,true));
        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                .builder()
                .url(bean.getAvatar())
                .imageView(holder.ivPetAvatar)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());
        // The first three rows get medal icons chosen by row index, not by bean.getRank(). From
        // index 3 on, the rank comes from the data, for example row 4 shows getRank() as text.
        // Both branches set the visibility of both views because recycled holders keep their
        // earlier state.
        if (position > 2){
            holder.tvMyRank.setText(String.valueOf(bean.getRank()));
            holder.tvMyRank.setVisibility(View.VISIBLE);
            holder.ivRank.setVisibility(View.GONE);
        } else {
            holder.tvMyRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
            if (position == 0){
                holder.ivRank.setImageResource(R.drawable.the_first_icon);
            } else if (position == 1){
                holder.ivRank.setImageResource(R.drawable.the_second_icon);
            } else if (position == 2){
                holder.ivRank.setImageResource(R.drawable.the_third_icon);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class SleepRankViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMyRank;
        public ImageView ivPetAvatar;
        public ImageView ivRank;
        public TextView tvName;
        public TextView tvCalorie;

        public SleepRankViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMyRank = itemView.findViewById(R.id.tv_my_rank);
            ivPetAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            ivRank = itemView.findViewById(R.id.iv_rank);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCalorie = itemView.findViewById(R.id.tv_calorie);
        }
    }

    /**
     * The callback receives a MyOwnPetsResult, not a rank item.
     */
    public interface OnClickListener{
        void onClick(MyOwnPetsRsp.MyOwnPetsResult myOwnPetsResult);
    }
}
