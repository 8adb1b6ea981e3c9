/*
 * Binds a ranking of pets into rows. Each row gets the pet's name, calorie text built by
 * StatisticsUtils, a circular avatar loaded through the application's image loader, and a rank
 * marker. The first three rows show medal images chosen by list position. Every later row shows
 * the numeric rank stored in its item.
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
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class ActivityRankAdapter extends RecyclerView.Adapter<ActivityRankAdapter.ActivityRankViewHolder> {

    /**
     * Callback type that takes a MyOwnPetsResult; it is kept in the listener field.
     */
    public interface OnClickListener{
        void onClick(MyOwnPetsRsp.MyOwnPetsResult ownPetsResult);
    }

    public Context mContext;
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter.
     */
    public List<ActivityStatisticsRankList.ItemsBean> dataList;
    public OnClickListener listener;

    public ActivityRankAdapter(Context context, OnClickListener listener, List<ActivityStatisticsRankList.ItemsBean> datas){
        this.listener= listener;
        this.mContext = context;
        this.dataList = datas;
    }

    @NonNull
    @Override
    public ActivityRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_statistics_rank_item,parent,false);
        return new ActivityRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityRankViewHolder holder, int position) {
        ActivityStatisticsRankList.ItemsBean itemsBean = dataList.get(position);
        holder.tvName.setText(itemsBean.getPetName());
        // Calorie text comes from the shared formatter with an empty prefix.
        holder.tvCalorie.setText(StatisticsUtils.getCalorieSpannableString("", itemsBean.getCalorie(), 1));
        // The cast to BaseApplication gives access to its AppComponent's image loader. It throws
        // ClassCastException if the app context is another type.
        BaseApplication app = (BaseApplication) CommonUtils.getAppContext();
        app.getAppComponent()
                .imageLoader()
                .loadImage(CommonUtils.getAppContext(),
                        GlideImageConfig
                                .builder()
                                .url(itemsBean.getAvatar())
                                .imageView(holder.ivPetAvatar)
                                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                .build());
        // the top three ranks get a medal icon instead of a number
        if(position > 2){
            // The text comes from the item's own rank, not from position + 1. Both visibilities
            // are set every time because rows are recycled: a reused top-three row would otherwise
            // keep its medal.
            holder.tvMyRank.setText(String.valueOf(itemsBean.getRank()));
            holder.tvMyRank.setVisibility(View.VISIBLE);
            holder.ivRank.setVisibility(View.GONE);
        }else{
            // Medals follow position, not getRank, so the list must be in rank order for the first
            // three rows to match the ranks.
            holder.tvMyRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
            if(position == 0){
                holder.ivRank.setImageResource(R.drawable.the_first_icon);
            }else if(position == 1){
                holder.ivRank.setImageResource(R.drawable.the_second_icon);
            }else if(position == 2){
                holder.ivRank.setImageResource(R.drawable.the_third_icon);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views once so binding does not search the tree again.
     */
    public static class ActivityRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMyRank;
        public ImageView ivPetAvatar;
        public ImageView ivRank;
        public TextView tvName;
        public TextView tvCalorie;
        public ActivityRankViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMyRank = itemView.findViewById(R.id.tv_my_rank);
            ivPetAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            ivRank = itemView.findViewById(R.id.iv_rank);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCalorie = itemView.findViewById(R.id.tv_calorie);

        }
    }
}
