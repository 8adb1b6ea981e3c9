/*
 * Shows a RecyclerView list of BindPet entries followed by one trailing "create pet" row, so the
 * item count is always the list size plus one. getItemViewType marks the last position as type 2
 * and all others as type 1, onCreateViewHolder inflates a pet cell or the create row from that
 * type, and onBindViewHolder fills the row according to its holder class. Selection is kept in
 * each BindPet's own selected flag, which the bind step reads for the check icon and which
 * clearAllSelected and getSelectCount reset or count. Taps go to the OnClickListener: a pet row
 * reports its position, the create row calls onAddCreate.
 */
package com.tordavia.android.activities.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BindPetWithoutDeviceAdapter extends RecyclerView.Adapter<BindPetWithoutDeviceAdapter.BaseViewHolder>{
    /**
     * The constructor and setDataList store the given list reference itself, so the caller and the
     * adapter share one list object and its BindPet selection flags.
     */
    public List<BindPet> dataList = new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;
    /**
     * Applies to every pet row at once, and all rows show the same deviceName text.
     */
    public boolean isNeedDeviceName = false;
    public String deviceName = new String();

    public BindPetWithoutDeviceAdapter(List<BindPet> dataList, Context mContext, OnClickListener listener, boolean isNeedDeviceName, String deviceName) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.listener = listener;
        this.isNeedDeviceName = isNeedDeviceName;
        this.deviceName = deviceName;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public boolean isNeedDeviceName() {
        return isNeedDeviceName;
    }

    /**
     * Does not notify the adapter, so visible rows change only after the caller triggers a
     * refresh.
     */
    public void setNeedDeviceName(boolean needDeviceName) {
        isNeedDeviceName = needDeviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the whole list because any row's check icon may have changed.
     */
    public void clearAllSelected() {
        for (BindPet bindPet : dataList) {
            bindPet.setSelected(false);
        }

        notifyDataSetChanged();
    }
    
    /**
     * Linear scan over dataList; an empty list gives 0, and the trailing create row is never
     * counted because it has no BindPet.
     */
    public int getSelectCount() {
        int count = 0;
        for (BindPet bindPet : dataList) {
            if (bindPet.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public List<BindPet> getDataList() {
        return dataList;
    }

    /**
     * No notify call here, so the caller must refresh the adapter after swapping the list.
     */
    public void setDataList(List<BindPet> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        View view;
        // Type 1 gets the pet cell; any other type gets the create-pet layout, and getItemViewType
        // only ever returns 1 or 2.
        if ( i == 1) {
             view = LayoutInflater.from(mContext).inflate(R.layout.layout_device_bind_pet_cell, viewGroup, false);
            holder = new BindPetWithoutDeviceViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_create_pet, viewGroup, false);
            holder = new CreatePetViewHolder(view);
        }

        return holder;
    }

    public static class BindPetWithoutDeviceViewHolder extends BaseViewHolder {
        public ImageView dogAvatar;
        public ImageView petFromType;
        public TextView dogName;
        public TextView deviceName;
        public ImageView petSelectState;
        public TextView bindDevice;
        public View lineView;
        public LinearLayout petRootPanel;

        public BindPetWithoutDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            dogAvatar = itemView.findViewById(R.id.dog_avatar);
            petFromType = itemView.findViewById(R.id.pet_from_type);
            dogName = itemView.findViewById(R.id.dog_name);
            deviceName = itemView.findViewById(R.id.device_name);
            petSelectState = itemView.findViewById(R.id.pet_select_state);
            bindDevice = itemView.findViewById(R.id.bind_device);
            lineView = itemView.findViewById(R.id.line_view);
            petRootPanel = itemView.findViewById(R.id.pet_root_panel);
        }
    }

    public static class CreatePetViewHolder extends BaseViewHolder {
        public TextView tvCreatePet;

        public CreatePetViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCreatePet = itemView.findViewById(R.id.tv_create_pet);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        if (holder instanceof BindPetWithoutDeviceViewHolder) {
            BindPetWithoutDeviceViewHolder viewHolder = (BindPetWithoutDeviceViewHolder) holder;
            // INVISIBLE rather than GONE keeps the label's space, so row layout stays the same
            // whether or not the name is shown.
            viewHolder.deviceName.setVisibility(isNeedDeviceName ? View.VISIBLE : View.INVISIBLE);
            viewHolder.deviceName.setText(deviceName);
            viewHolder.petSelectState.setVisibility(dataList.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.dogName.setText(dataList.get(position).getPet().getName());
            // The badge shows only when the pet's flag equals 1 and is otherwise GONE; the avatar
            // then loads through the app's image loader, cropped to a circle, with the dog
            // placeholder on error when the pet type id is 1 and the cat placeholder for every
            // other id.
            viewHolder.petFromType.setVisibility(dataList.get(position).getPet().getIsRoyalCaninPet() == 1 ? View.VISIBLE : View.GONE);

            ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig.builder()
                            .url(dataList.get(position).getPet().getAvatar())
                            .imageView(viewHolder.dogAvatar)
                            .errorPic(dataList.get(position).getPet().getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                            .build());

            // The listener is read when the tap happens, not when the row is bound, so a listener
            // set later through setListener still receives taps on rows already on screen.
            viewHolder.petRootPanel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(position);
                }
            });
        } else if (holder instanceof CreatePetViewHolder) {
            CreatePetViewHolder viewHolder = (CreatePetViewHolder) holder;
            // Text and colour are set on every bind rather than in the layout, and the tap goes to
            // onAddCreate, which carries no position.
            viewHolder.tvCreatePet.setText(mContext.getResources().getString(R.string.Create_pet));
            viewHolder.tvCreatePet.setTextColor(mContext.getResources().getColor(R.color.h2_ota_blue));
            viewHolder.tvCreatePet.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddCreate();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing create row, so an empty dataList still yields one item.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three pets, positions 0 to 2 return 1 and position 3, equal to dataList.size(),
        // returns 2 for the create row.
        if (position == dataList.size()) {
            return 2;
        }
        return 1;
    }


    /**
     * onClick receives the adapter position of a pet row, which is also its index in dataList;
     * onAddCreate comes only from the trailing row.
     */
    public interface OnClickListener {
        void onClick(int position);
        void onAddCreate();
    }
}
