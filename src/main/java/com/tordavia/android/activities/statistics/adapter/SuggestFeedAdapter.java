/*
 * Lists the user's pets in RecyclerView rows, each with avatar, name, food info, amount fed and
 * suggested amount. The constructor copies into the adapter's own list only the results whose pet
 * has getBlocke() equal to 0, so later changes to the caller's list do not show here. Binding
 * fills each row, hides the divider on the last row and sends taps on the pet info area to the
 * listener with that row's result.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestFeedAdapter extends RecyclerView.Adapter<SuggestFeedAdapter.SuggestFeedViewHolder> {

    public OnClickListener listener;
    public Context mContext;
    /**
     * Owned by the adapter and filled only by the constructor; the caller's list is never kept.
     */
    public List<MyOwnPetsRsp.MyOwnPetsResult> dataList = new ArrayList<>();

    public SuggestFeedAdapter(Context context, OnClickListener listener, List<MyOwnPetsRsp.MyOwnPetsResult> list){
        this.listener = listener;
        this.mContext = context;
        dataList.clear();
        // A null or empty input leaves the list empty, which gives zero rows.
        if (list !=null && list.size() > 0){
            for (MyOwnPetsRsp.MyOwnPetsResult result : list){
                // Entries keep their input order; a pet whose getBlocke() returns 0 is kept and
                // any other value drops it.
                if (result.getPet().getBlocke() == 0){
                    this.dataList.add(result);
                }
            }
        }
    }

    @NonNull
    @Override
    public SuggestFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_suggest_feed_item,parent,false);
        return new SuggestFeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestFeedViewHolder holder, int position) {
        MyOwnPetsRsp.MyOwnPetsResult result = dataList.get(position);
        // When result or pet is null, the avatar and text views keep whatever a recycled holder
        // last showed, but the divider and click handling below still run.
        if (result != null && result.getPet() != null){
            Pet pet = result.getPet();
            ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                    .builder()
                    .url(pet.getAvatar())
                    .imageView(holder.ivPetAvatar)
                    .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                    .build());
            holder.tvPetName.setText(pet.getName());
            holder.tvPetFood.setText(mContext.getString(R.string.Pet_feed_food) + ":" +
                    PetUtils.getPetFoodInfo(mContext,pet));
            // tvFeed shows getTotalAmount and tvSuggestFeed shows getFeed, both formatted with the
            // same About prefix and factor.
            holder.tvFeed.setText(StatisticsUtils.getAmountSpannableString(mContext.getResources().getString(R.string.About),result.getTotalAmount(),2.0f));
            holder.tvSuggestFeed.setText(StatisticsUtils.getAmountSpannableString(mContext.getResources().getString(R.string.About),result.getFeed(),2.0f));
        }

        // Only the last row hides its divider; with 3 rows, position 2 hides it. Both cases are
        // set because recycled holders keep their old visibility.
        if (position == dataList.size() - 1){
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the previous click handler. The lambda captures the bound position,
        // and the listener is null-checked when the tap happens, not at bind time.
        holder.rlPetInfo.setOnClickListener(view -> {
            if (listener != null){
                listener.onClick(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class SuggestFeedViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPetAvatar;
        public TextView tvPetName;
        public TextView tvPetFood;
        public ImageView ivArrow;
        public TextView tvFeedPrompt;
        public TextView tvFeed;
        public LinearLayout llFeed;
        public TextView tvSuggestFeedPrompt;
        public TextView tvSuggestFeed;
        public LinearLayout llSuggestFeed;
        public View viewLine;
        public RelativeLayout rlPetInfo;

        public SuggestFeedViewHolder(@NonNull View itemView) {
            super(itemView);

            ivPetAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
            tvPetFood = itemView.findViewById(R.id.tv_pet_food);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvFeedPrompt = itemView.findViewById(R.id.tv_feed_prompt);
            tvFeed = itemView.findViewById(R.id.tv_feed);
            llFeed = itemView.findViewById(R.id.ll_feed);
            tvSuggestFeedPrompt = itemView.findViewById(R.id.tv_suggest_feed_prompt);
            tvSuggestFeed = itemView.findViewById(R.id.tv_suggest_feed);
            llSuggestFeed = itemView.findViewById(R.id.ll_suggest_feed);
            viewLine = itemView.findViewById(R.id.view_line);
            rlPetInfo = itemView.findViewById(R.id.rl_pet_info);
        }
    }

    public interface OnClickListener{
        void onClick(MyOwnPetsRsp.MyOwnPetsResult myOwnPetsResult);
    }
}
