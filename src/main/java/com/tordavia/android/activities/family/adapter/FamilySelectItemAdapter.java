/*
 * Binds one family's devices or pets as rows, each with an icon, a name, a line naming what it is
 * linked to, and a checkbox. type picks the source: 1 reads data.getDeviceList() and 2 reads
 * data.getPetList(mContext, true). getItemCount uses the same source, so positions match. Tapping
 * a row flips its checkbox, records the new value in checkedPositions, sets chooseType to 1 and
 * reports the position through OnClickListener. On each bind the box is either forced by
 * chooseType 2 or 3, which also wipes the stored taps, or read back from checkedPositions with
 * bulkChecked as the default.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class FamilySelectItemAdapter extends RecyclerView.Adapter<FamilySelectItemAdapter.BaseViewHolder> {

    /**
     * Picks the row source: 1 for devices, 2 for pets; any other value makes getItemCount return
     * 0, so no rows bind.
     */
    public int type;
    /**
     * Receives tap results and is called with no null check, so it must be set before any row is
     * tapped.
     */
    public OnClickListener listener;
    /**
     * On bind, 2 checks every row's box and 3 clears it. Any other value shows the row's last known state.
     * A tap sets it to 1, so later binds stop forcing the bulk state.
     */
    public int chooseType;
    public boolean isUnSelectAll;
    /**
     * Holds the result of each tap, keyed by adapter position; any bind with chooseType 2 or 3
     * clears it.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    /**
     * Default for rows missing from checkedPositions, holding the last bulk state applied: true
     * after a chooseType 2 bind, false after 3, and false before either.
     */
    private boolean bulkChecked;
    public FamilyInfor data = new FamilyInfor();

    /**
     * With chooseType 2 or 3 the first binds force every box on or off; with any other value they
     * read the empty map and the false default, so rows start unchecked.
     */
    public FamilySelectItemAdapter(Context mContext, FamilyInfor data, OnClickListener listener, int type, int chooseType) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
        this.type = type;
        this.chooseType = chooseType;
    }

    public Context mContext;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setSelectState(int selectState) {
        this.notifyDataSetChanged();
    }

    public void setUnSelectAll(boolean unSelectAll) {
        isUnSelectAll = unSelectAll;
        this.notifyDataSetChanged();
    }

    public FamilyInfor getData() {
        return data;
    }

    //刷新数据列表
    public void setData(FamilyInfor data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_item_cell, parent, false);
        return new FamilySelectItemAdapter.FamilySelectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // onCreateViewHolder only builds FamilySelectItemViewHolder, so this check passes for
        // every holder it made.
        if (holder instanceof FamilySelectItemAdapter.FamilySelectItemViewHolder) {
            if (data != null) {
                if (type == 1) {
                    ((FamilySelectItemViewHolder) holder).tvName.setText(data.getDeviceList().get(position).getDeviceName());
                    // The relation line is hidden when the device has no pet ids or its type is 8;
                    // otherwise it lists the matching pet names.
                    if (data.getDeviceList().get(position).getPetRelation() == null || data.getDeviceList().get(position).getPetRelation().size() == 0 || data.getDeviceList().get(position).getType() == 8) {
                        ((FamilySelectItemViewHolder) holder).tvRelation.setVisibility(View.GONE);
                    } else {
                        // Names are appended after this prefix, each followed by two spaces: ids
                        // "5" and "7" matching pets Max and Bo give prefix + "Max  Bo  ", and an
                        // id with no matching pet adds nothing.
                        String petName = mContext.getResources().getString(R.string.Have_binded_pet);
                        ((FamilySelectItemViewHolder) holder).tvRelation.setVisibility(View.VISIBLE);
                        for (String id : data.getDeviceList().get(position).getPetRelation()) {
                            for (int i = 0; i < data.getPetList().size(); i++) {
                                // Long.valueOf parses the stored id string, so an id that is not a
                                // decimal number throws NumberFormatException here.
                                if (data.getPetList().get(i).getPetId() == Long.valueOf(id)) {
                                    petName = petName + data.getPetList().get(i).getPetName() + "  ";
                                }
                            }
                        }
                        ((FamilySelectItemViewHolder) holder).tvRelation.setText(petName);
                    }
                    ((FamilySelectItemViewHolder) holder).ivImage.setBackgroundResource(IconUtils.getInstance().getNotificationDeviceIcon(data.getDeviceList().get(position).getType(), data.getDeviceList().get(position).getDeviceId()));
                } else if (type == 2) {
                    // This is the same call getItemCount makes, so position indexes the same pet
                    // list the row count came from.
                    List<FamilyPetInfor> petList = data.getPetList(mContext, true);
                    // The line is hidden when the pet has no linked devices, or when its only
                    // linked device is of type 8.
                    if (petList.get(position).getDeviceRelation() == null || petList.get(position).getDeviceRelation().size() == 0||(petList.get(position).getDeviceRelation().size() == 1&&petList.get(position).getDeviceRelation().get(0).getType()==8)) {
                        ((FamilySelectItemViewHolder) holder).tvRelation.setVisibility(View.GONE);
                    } else {
                        String petName = mContext.getResources().getString(R.string.Have_binded_device);
                        ((FamilySelectItemViewHolder) holder).tvRelation.setVisibility(View.VISIBLE);
                        // Each linked device is matched against the family device list by both id
                        // and device type, and matches of type 8 are left out, so the line can
                        // show only the prefix when every match is type 8.
                        for (FamilyDeviceInfor device : petList.get(position).getDeviceRelation()) {
                            for (int i = 0; i < data.getDeviceList().size(); i++) {
                                if (data.getDeviceList().get(i).getDeviceId() == device.getDeviceId() && data.getDeviceList().get(i).getDeviceType().equals(device.getDeviceType())) {
                                    if (data.getDeviceList().get(i).getType() != 8){
                                        petName = petName + data.getDeviceList().get(i).getDeviceName() + "  ";
                                    }
                                }
                            }
                        }
                        ((FamilySelectItemViewHolder) holder).tvRelation.setText(petName);
                        ((FamilySelectItemViewHolder) holder).tvRelation.setVisibility(View.VISIBLE);
                    }
                    ((FamilySelectItemViewHolder) holder).tvName.setText(petList.get(position).getPetName());

                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                            .builder()
                            .url(petList.get(position).getAvatar())
                            .imageView(((FamilySelectItemViewHolder) holder).ivImage)
                            .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                            .build());

                }
                ((FamilySelectItemViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is toggled from its current on-screen state. chooseType
                        // becomes 1 so the next bind reads checkedPositions instead of forcing
                        // every row again. position is the value captured when this row was bound.
                        if (((FamilySelectItemViewHolder) holder).ivSelect.isChecked()) {
                            ((FamilySelectItemViewHolder) holder).ivSelect.setChecked(false);
                            chooseType = 1;
                            checkedPositions.put(position, false);
                            listener.onUnSelect(position);
                        } else {
                            ((FamilySelectItemViewHolder) holder).ivSelect.setChecked(true);
                            chooseType = 1;
                            checkedPositions.put(position, true);
                            listener.onSelect(position);
                        }
                    }
                });

                // Clearing the map drops earlier taps, and bulkChecked carries the forced value
                // into later binds. Example: after a chooseType 2 bind, tapping row 3 sets
                // chooseType to 1 and leaves the map as {3: false}, so rows bound later show
                // checked except row 3.
                if (chooseType == 2) {
                    ((FamilySelectItemViewHolder) holder).ivSelect.setChecked(true);
                    bulkChecked = true;
                    checkedPositions.clear();
                } else if (chooseType == 3) {
                    ((FamilySelectItemViewHolder) holder).ivSelect.setChecked(false);
                    bulkChecked = false;
                    checkedPositions.clear();
                } else {
                    ((FamilySelectItemViewHolder) holder).ivSelect.setChecked(checkedPositions.get(position, bulkChecked));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Uses the same list as onBindViewHolder for each type, so every bound position exists in
        // that list.
        if (type == 1) {
            return data.getDeviceList().size();
        } else if (type == 2) {
            return data.getPetList(mContext, true).size();
        }
        return 0;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FamilySelectItemViewHolder extends BaseViewHolder {
        public CheckBox ivSelect;
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvRelation;
        public LinearLayout llItem;

        public FamilySelectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRelation = itemView.findViewById(R.id.tv_relation);
            llItem = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Positions index the device list when type is 1 and the pet list when type is 2.
     */
    public interface OnClickListener {
        void onSelect(int position);

        void onUnSelect(int position);
    }
}
