/*
 * Shows a list of BindPet entries, one row per entry. Each row shows the pet's name, a round
 * avatar loaded through the application's image loader, and a badge shown when the pet's flag
 * equals 1. setDataList swaps in the caller's list and redraws every row. The OnClickListener is
 * stored and exposed through its getter and setter.
 */
package com.tordavia.android.activities.device.adapter;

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
import com.tordavia.android.activities.device.mode.BindPet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BindPetWithDeviceAdapter extends RecyclerView.Adapter<BindPetWithDeviceAdapter.BindPetWithDeviceViewHolder> {
    public Context mContext;

    public interface OnClickListener{
        void onClick(int pos);
    }

    public BindPetWithDeviceAdapter.OnClickListener listener;


    public BindPetWithDeviceAdapter.OnClickListener getListener() {
        return listener;
    }

    public void setListener(BindPetWithDeviceAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public List<BindPet> dataList = new ArrayList<>();

    public List<BindPet> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list reach the
     * adapter. Those changes show only after another notify.
     */
    public void setDataList(List<BindPet> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public BindPetWithDeviceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public static class BindPetWithDeviceViewHolder extends RecyclerView.ViewHolder{

        public ImageView dogAvatar;
        public ImageView petFromType;
        public TextView dogName;
        public TextView deviceName;
        public ImageView petSelectState;
        public TextView bindDevice;

        public View lineView;
        public BindPetWithDeviceViewHolder(View itemView) {
            super(itemView);
            dogAvatar = itemView.findViewById(R.id.dog_avatar);
            petFromType = itemView.findViewById(R.id.pet_from_type);
            dogName = itemView.findViewById(R.id.dog_name);
            deviceName = itemView.findViewById(R.id.device_name);
            petSelectState = itemView.findViewById(R.id.pet_select_state);
            bindDevice = itemView.findViewById(R.id.bind_device);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    @NonNull
    @Override
    public BindPetWithDeviceAdapter.BindPetWithDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_device_bind_pet_cell, parent, false);
        return new BindPetWithDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindPetWithDeviceAdapter.BindPetWithDeviceViewHolder holder, int position) {
        // The selection marker is hidden on every bind, so a recycled row never keeps it.
        holder.petSelectState.setVisibility(View.INVISIBLE);
        holder.deviceName.setText(dataList.get(position).getPet().getName());
        // The badge is shown only when getIsRoyalCaninPet() returns exactly 1; any other value
        // removes it from the layout.
        holder.petFromType.setVisibility(dataList.get(position).getPet().getIsRoyalCaninPet() == 1 ? View.VISIBLE : View.GONE);
        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder()
                        .url(dataList.get(position).getPet().getAvatar()).imageView(holder.dogAvatar)
                        .errorPic(dataList.get(position).getPet().getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform((CommonUtils.getAppContext())))
                        .build());
        // The divider is removed under the last row only, and shown again on every other row when
        // a holder is recycled.
        if (position == dataList.size()-1){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
