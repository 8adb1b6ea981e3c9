/*
 * Lists the user's Bluetooth devices by name. Each row shows either an online/offline badge or,
 * for a device flagged as low version, a tappable notice. Tapping that notice passes the device id
 * to OnVersionLowItemClick. The badge reads Online on a light blue background when pim is 1, and
 * Offline on a light gray one otherwise.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class OwnSupportBleDeviceAdapter extends RecyclerView.Adapter<OwnSupportBleDeviceAdapter.OwnSupportBleDeviceViewHolder> {
    public Context mContext;
    public List<BleDevice> datas;
    public OnVersionLowItemClick onVersionLowItemClick;


    public OwnSupportBleDeviceAdapter(Context context, OnVersionLowItemClick onVersionLowItemClick) {
        this.datas = new ArrayList<>();
        this.mContext = context;
        this.onVersionLowItemClick = onVersionLowItemClick;
    }

    /**
     * Swaps in the caller's list without notifying the RecyclerView, so the caller has to trigger
     * a refresh afterwards.
     */
    public void setDatas(List<BleDevice> datas) {
        this.datas = datas;
    }

    public List<BleDevice> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public OwnSupportBleDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views are inflated with the parent's context rather than mContext.
        return new OwnSupportBleDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_own_support_ble_device, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OwnSupportBleDeviceViewHolder holder, int position) {
        BleDevice bleDevice = datas.get(position);
        holder.tvDeviceName.setText(bleDevice.getName());
        //版本过低点击事件
        holder.llDeviceVersionLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional and checked when tapped. It is attached on every bind
                // even while the notice is hidden, but a GONE view receives no taps.
                if (onVersionLowItemClick != null) {
                    onVersionLowItemClick.onItemClick(bleDevice.getId());
                }
            }
        });
        // A lowVersion of 1 replaces the status badge with the low-version notice, and any other
        // value shows the badge. Both visibilities are set in each branch because a recycled row
        // may still carry the other state.
        if (bleDevice.getLowVersion() == 1) {
            holder.tvDeviceStatus.setVisibility(View.GONE);
            holder.llDeviceVersionLow.setVisibility(View.VISIBLE);
        } else {
            holder.tvDeviceStatus.setVisibility(View.VISIBLE);
            holder.llDeviceVersionLow.setVisibility(View.GONE);
            // A pim of 1 picks the Online label and the light blue background; any other value
            // picks Offline and gray.
            if (bleDevice.getPim() == 1) {
                //在线
                holder.tvDeviceStatus.setText(mContext.getResources().getString(R.string.Online));
                holder.tvDeviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.circle_light_blue_bg_12));
            } else {
                //离线
                holder.tvDeviceStatus.setText(mContext.getResources().getString(R.string.Offline));
                holder.tvDeviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.circle_light_gray_bg_12));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class OwnSupportBleDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceName;
        public TextView tvDeviceStatus;
        public LinearLayout llDeviceVersionLow;

        public OwnSupportBleDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceStatus = itemView.findViewById(R.id.tv_device_status);
            llDeviceVersionLow = itemView.findViewById(R.id.ll_device_version_low);
        }
    }

    /**
     * Receives the id of the device whose low-version notice was tapped.
     */
    public interface OnVersionLowItemClick {
        void onItemClick(long deviceId);
    }
}
