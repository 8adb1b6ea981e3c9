/*
 * Shows a list of Fish with a selection marker on each row and a trailing "add fish type" row. A
 * Fish's selection is its selected field: 1 means selected and clearAllSelected resets it to 0.
 * Rows with a picture URL load it as a circle through the app component's image loader. Taps on a
 * row, on the "more" icon (with its coordinates) and on the add row go to OnClickListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.adapter;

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
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MainFishTypeAdapter extends RecyclerView.Adapter<MainFishTypeAdapter.BaseViewHolder> {
    public Context mContext;
    public OnClickListener listener;
    /**
     * Kept by reference from the constructor or setDataList; getItemCount reads its size, so it
     * must not be null.
     */
    public List<Fish> dataList = new ArrayList<>();

    public MainFishTypeAdapter(List<Fish> dataList, Context mContext, OnClickListener listener) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets every fish to 0, then rebinds all rows so the markers update.
     */
    public void clearAllSelected(){
        for (Fish fish : dataList) {
            fish.setSelected(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only fish whose selected value is exactly 1.
     */
    public int getSelectCount(){
        int tempInt = 0;
        for (Fish fish : dataList) {
            if (fish.getSelected() == 1){
                tempInt++;
            }
        }
        return tempInt;
    }

    /**
     * position indexes dataList, so it must be below its size; the add row has no entry there.
     */
    public void setSelected(int position, int selected){
        dataList.get(position).setSelected(selected);
        notifyDataSetChanged();
    }

    public List<Fish> getDataList() {
        return dataList;
    }

    public void setDataList(List<Fish> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a fish cell; the other type, given only to the last row, is the add row.
        if (viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fish_cell, parent, false);
            return new MainFishViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_create_fish, parent, false);
            return new CreateFishViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof MainFishViewHolder) {
            // type 2 is a user-created fish: no image, but a "more" button
            ((MainFishViewHolder) holder).ivFishImage.setVisibility(dataList.get(position).getType() == 2 ? View.GONE : View.VISIBLE);
            // No load request is made when pic is null.
            if (dataList.get(position).getPic() != null) {
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent()
                        .imageLoader()
                        .loadImage(CommonUtils.getAppContext(), GlideImageConfig
                                .builder()
                                .url(dataList.get(position).getPic())
                                .imageView(((MainFishViewHolder) holder).ivFishImage)
                                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                .build());
            }
            ((MainFishViewHolder) holder).ivMore.setVisibility(dataList.get(position).getType() == 2 ? View.VISIBLE : View.GONE);
            ((MainFishViewHolder) holder).tvFishName.setText(dataList.get(position).getName());
            ((MainFishViewHolder) holder).ivSelect.setBackground(dataList.get(position).getSelected() == 1 ? mContext.getResources().getDrawable(R.drawable.aqh1_fish_type_selected) : mContext.getResources().getDrawable(R.drawable.aqh1_fish_type_unselected));

            ((MainFishViewHolder) holder).rlTouchView.setOnClickListener(view -> {
                // Passes the position captured at bind time.
                if (listener != null) {
                    listener.onClick(position);
                }
            });

            ((MainFishViewHolder) holder).ivMore.setOnClickListener(view -> {
                // Both coordinates come from getLeft and getTop, which are relative to each view's
                // parent; the y adds llMainFish's top. For example, left 300, top 10 and
                // llMainFish top 40 give (300, 50).
                if (listener != null) {
                    listener.onMoreClick(((MainFishViewHolder) holder).ivMore.getLeft(), ((MainFishViewHolder) holder).ivMore.getTop() + ((MainFishViewHolder) holder).llMainFish.getTop(), position);
                }
            });
        } else if (holder instanceof CreateFishViewHolder) {
            ((CreateFishViewHolder) holder).tvCreateFish.setText(mContext.getResources().getString(R.string.Aqh1_add_fish_type));
            ((CreateFishViewHolder) holder).tvCreateFish.setTextColor(mContext.getResources().getColor(R.color.h2_ota_blue));

            ((CreateFishViewHolder) holder).tvCreateFish.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAddCreate();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add button.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row at index size is the add row.
        if (position == dataList.size()) {
            return 2;
        }
        return 1;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static class MainFishViewHolder extends BaseViewHolder {
        public ImageView ivSelect;
        public ImageView ivFishImage;
        public TextView tvFishName;
        public ImageView ivMore;
        public LinearLayout llMainFish;
        public RelativeLayout rlTouchView;

        public MainFishViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            ivFishImage = view.findViewById(R.id.iv_fish_image);
            tvFishName = view.findViewById(R.id.tv_fish_name);
            ivMore = view.findViewById(R.id.iv_more);
            llMainFish = view.findViewById(R.id.ll_main_fish);
            rlTouchView = view.findViewById(R.id.rl_touch_view);
        }
    }

    public static class CreateFishViewHolder extends BaseViewHolder {
        public TextView tvCreateFish;

        public CreateFishViewHolder(View view) {
            super(view);
            tvCreateFish = view.findViewById(R.id.tv_create_fish);

        }
    }

    /**
     * onClick and onMoreClick get fish positions; onAddCreate comes from the trailing row.
     */
    public interface OnClickListener {
        void onClick(int position);
        void onAddCreate();
        void onMoreClick(int locationX, int locationY, int position);
    }

}
