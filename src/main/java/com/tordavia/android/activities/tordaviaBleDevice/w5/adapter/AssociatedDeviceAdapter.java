/*
 * Renders a RecyclerView list of devices, one row per DeviceInfos showing its name, with a check
 * mark only on rows whose device id and BleDeviceUtils-derived type both equal the stored pair. A
 * tap hands that row's DeviceInfos and current adapter position to the listener. The constructor
 * keeps the given list itself, so later changes to it need a notify call before rows update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices that can be associated; the one already associated (deviceId and deviceType)
 * is checked. Tapping a row reports its device to the listener.
 */
public class AssociatedDeviceAdapter extends RecyclerView.Adapter<AssociatedDeviceAdapter.AssociatedDeviceViewHolder> {

    public Context mContext;
    public List<DeviceInfos> dataList;
    /**
     * Both deviceId and deviceType must match for a row to be checked; with 42 and 5 stored, a row
     * of id 42 but type 3 stays unchecked.
     */
    public long deviceId;
    public int deviceType;
    public OnClickListener listener;

    public interface OnClickListener {
        void onViewClick(DeviceInfos deviceInfos, int position);
    }

    public AssociatedDeviceAdapter(Context context, List<DeviceInfos> dataList, long deviceId, int deviceType, OnClickListener listener) {
        this.mContext = context;
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AssociatedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssociatedDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_associated_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AssociatedDeviceViewHolder holder, int position) {
        DeviceInfos deviceInfos = dataList.get(position);
        holder.tvDeviceName.setText(deviceInfos.getName());
        boolean checked = deviceInfos.getDeviceId() == deviceId && BleDeviceUtils.getDeviceTypeByDeviceInfos(deviceInfos) == deviceType;
        // Set in both directions because holders are recycled; INVISIBLE keeps the icon's space so
        // names stay aligned.
        holder.ivCheck.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after moves; it can be NO_POSITION (-1) while the row is being removed.
                listener.onViewClick(deviceInfos, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class AssociatedDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceName;
        public ImageView ivCheck;

        public AssociatedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
