/*
 * Builds a pick list that mixes family headers with groups of devices, and reports the device the
 * user taps. Each entry is a FamilySelectDeviceMode. FamilySelectDevice entries become a container
 * filled with one inflated child view per device, and every other entry is shown as a
 * FamilySelectFamily header. The device matching the deviceId and deviceType pair from
 * setDeviceIdAndDeviceType gets a selected mark. Taps on a device view go to the OnClickListener
 * with that device's FamilyDeviceInfor.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilySelectDevice;
import com.tordavia.android.activities.family.mode.FamilySelectDeviceMode;
import com.tordavia.android.activities.family.mode.FamilySelectFamily;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectDeviceAdapter extends RecyclerView.Adapter<FamilySelectDeviceAdapter.BaseFamilySelectDeviceModeViewHolder> {
    public Context mContext;
    public List<FamilySelectDeviceMode> familySelectDeviceModeList = new ArrayList<>();
    /**
     * Together with deviceType, this identifies the selected device. Both must match, so a device
     * with the same id but another type is not marked.
     */
    public long deviceId;
    public int deviceType;

    /**
     * Does not refresh the list. The new selection appears only when rows are next bound, for
     * example after setDataList or a notify call.
     */
    public void setDeviceIdAndDeviceType(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public OnClickListener onClickListener;

    public FamilySelectDeviceAdapter(Context context, List<FamilySelectDeviceMode> familySelectDeviceModeList, OnClickListener onClickListener) {
        this.mContext = context;
        this.familySelectDeviceModeList = familySelectDeviceModeList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public BaseFamilySelectDeviceModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 3 for FamilySelectDevice entries. Any other value gets the
        // family header layout.
        if (viewType == 3) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_family_pet_item, parent, false);
            FamilySelectDeviceViewHolder holder = new FamilySelectDeviceViewHolder(itemView);
            return holder;
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_family_family_item, parent, false);
            FamilySelectFamilyViewHolder holder = new FamilySelectFamilyViewHolder(itemView);
            return holder;
        }

    }

    public List<FamilySelectDeviceMode> getDataList() {
        return familySelectDeviceModeList;
    }

    public void setDataList(List<FamilySelectDeviceMode> familySelectDeviceModeList) {
        this.familySelectDeviceModeList = familySelectDeviceModeList;
        notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull BaseFamilySelectDeviceModeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof FamilySelectFamilyViewHolder) {
            // The cast assumes every entry that is not a FamilySelectDevice is a
            // FamilySelectFamily; any other subtype would throw ClassCastException here. A shared
            // family gets the localized share label appended in parentheses.
            FamilySelectFamily familySelectFamily = (FamilySelectFamily) familySelectDeviceModeList.get(position);
            ((FamilySelectFamilyViewHolder) holder).tvFamilyName.setVisibility(View.VISIBLE);
            ((FamilySelectFamilyViewHolder) holder).tvFamilyName.setText(familySelectFamily.getFamilyName() + (familySelectFamily.isShared() ? "(" + mContext.getResources().getString(R.string.Mate_share_setting) + ")" : ""));
        } else {
            FamilySelectDevice familySelectDevice = (FamilySelectDevice) familySelectDeviceModeList.get(position);
            holder.llPetData.setVisibility(View.VISIBLE);
            // Clears the device views left in the recycled holder before adding this group's, so
            // views from an earlier binding do not pile up.
            holder.llPetData.removeAllViews();
            for (int j = 0; j < familySelectDevice.getDeviceList().size(); j++) {
                View view = View.inflate(mContext, R.layout.adapter_family_pet_detail_item, null);
                ImageView ivIcon = view.findViewById(R.id.iv_img_icon);
                TextView textView = view.findViewById(R.id.tv_name);
                ImageView imageView = view.findViewById(R.id.iv_selected_icon);
                // The mark shows only when both the device id and the type match the stored pair.
                // INVISIBLE rather than GONE keeps the mark's space reserved in every row.
                if (familySelectDevice.getDeviceList().get(j).getDeviceId() == deviceId && familySelectDevice.getDeviceList().get(j).getType() == deviceType) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                // device types 25 and 26 take their icon from the stored D4sh record's model code when one exists
                if (familySelectDevice.getDeviceList().get(j).getType() == 25 || familySelectDevice.getDeviceList().get(j).getType() == 26) {
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(familySelectDevice.getDeviceList().get(j).getDeviceId());
                    if (d4shRecord != null) {
                        ivIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(
                                familySelectDevice.getDeviceList().get(j).getType(), d4shRecord.getModelCode()));
                    } else {
                        // With no stored record, the icon falls back to the device's own typeCode,
                        // as it does for all other types.
                        ivIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(
                                familySelectDevice.getDeviceList().get(j).getType(), familySelectDevice.getDeviceList().get(j).getTypeCode()));
                    }
                } else {
                    ivIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(familySelectDevice.getDeviceList().get(j).getType(), familySelectDevice.getDeviceList().get(j).getTypeCode()));
                }
                textView.setText(familySelectDevice.getDeviceList().get(j).getDeviceName());
                // Copied to an effectively final local so the anonymous listener can capture this
                // loop index.
                int finalJ = j;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps do nothing.
                        if (onClickListener != null)
                            onClickListener.onClickListener(familySelectDevice.getDeviceList().get(finalJ));
                    }
                });
                holder.llPetData.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return familySelectDeviceModeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's runtime class alone decides the row type. Type 3 means a device group and
        // type 1 means a family header, matching onCreateViewHolder.
        if (familySelectDeviceModeList.get(position) instanceof FamilySelectDevice) {
            return 3;
        } else
            return 1;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Receives the FamilyDeviceInfor of the tapped device view.
         */
        void onClickListener(FamilyDeviceInfor familyDeviceInfor);
    }

    public static class BaseFamilySelectDeviceModeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llPetData;

        public BaseFamilySelectDeviceModeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up for both row types, but onBindViewHolder fills it only for device groups.
            this.llPetData = itemView.findViewById(R.id.ll_pet_data);
        }
    }

    public static class FamilySelectFamilyViewHolder extends BaseFamilySelectDeviceModeViewHolder {
        public TextView tvFamilyName;

        public FamilySelectFamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvFamilyName = itemView.findViewById(R.id.tv_family_name);
        }
    }

    /**
     * Adds nothing to the base holder. The separate class lets onBindViewHolder tell device groups
     * from headers with instanceof.
     */
    public static class FamilySelectDeviceViewHolder extends BaseFamilySelectDeviceModeViewHolder {
        public FamilySelectDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
