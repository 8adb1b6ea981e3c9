/*
 * Lists Fish in the same cell layout as the main fish list, with selection markers but no add row
 * and no image loading. A Fish's selection is its selected field: 1 means selected and
 * clearAllSelected resets it to 0. A tap on a row's main layout reports its position through
 * onOtherClick.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class OtherFishTypeAdapter extends RecyclerView.Adapter<OtherFishTypeAdapter.BaseViewHolder> {
    public Context mContext;
    public OnClickListener listener;
    /**
     * Kept by reference and read for the row count, so it must not be null.
     */
    public List<Fish> dataList = new ArrayList<>();

    public OtherFishTypeAdapter(List<Fish> dataList, Context mContext, OnClickListener listener) {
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
     * Rebinds every row after the change so the marker reflects the new value.
     */
    public void setSelected(int position, int selected){
        dataList.get(position).setSelected(selected);
        notifyDataSetChanged();
    }

    public List<Fish> getDataList() {
        return dataList;
    }

    /**
     * Does not notify the adapter, so the RecyclerView shows the new list only after the caller
     * triggers a notify.
     */
    public void setDataList(List<Fish> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a fish cell, since getItemViewType always returns 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fish_cell, parent, false);
        return new MainFishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Item count equals the list size, so every bound position has an entry.
        if (position < dataList.size()){
            // type 2 is a user-created fish: no image, but a "more" button
            ((MainFishViewHolder) holder).ivFishImage.setVisibility(dataList.get(position).getType() == 2 ? View.GONE : View.VISIBLE);
            ((MainFishViewHolder) holder).ivMore.setVisibility(dataList.get(position).getType() == 2 ? View.VISIBLE : View.GONE);
            ((MainFishViewHolder) holder).tvFishName.setText(dataList.get(position).getName());
            ((MainFishViewHolder) holder).ivSelect.setBackground(dataList.get(position).getSelected() == 1 ? mContext.getResources().getDrawable(R.drawable.aqh1_fish_type_selected) : mContext.getResources().getDrawable(R.drawable.aqh1_fish_type_unselected));

            ((MainFishViewHolder) holder).llMainFish.setOnClickListener(view -> {
                if (listener != null) {
                    // Passes the position captured at bind time.
                    listener.onOtherClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // No extra row here, unlike the main fish adapter.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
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

        public MainFishViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            ivFishImage = view.findViewById(R.id.iv_fish_image);
            tvFishName = view.findViewById(R.id.tv_fish_name);
            ivMore = view.findViewById(R.id.iv_more);
            llMainFish = view.findViewById(R.id.ll_main_fish);
        }
    }

    public interface OnClickListener {
        void onOtherClick(int position);
    }

}
