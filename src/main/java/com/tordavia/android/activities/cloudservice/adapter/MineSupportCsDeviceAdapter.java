/*
 * Lists devices in a RecyclerView, each with an icon and a name, and tracks one selected index.
 * showData binds each row and marks it selected when its position equals selectIndex. A tap only
 * reports the row's current position and its device to the listener. The selection moves only when
 * setSelectIndex is called, which rebinds every row. getSelectDevice reads the item at that same
 * index.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The user's own devices that support the cloud service, to pick one: a tap reports the position
 * to the listener, the chosen row is shown selected (the first one until another is set).
 */
public class MineSupportCsDeviceAdapter extends BaseRecyclerAdapter<MineSupportCsDevice> {
    /**
     * Starts at 0, so the first row shows as selected before any choice is made.
     */
    private int selectIndex = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, MineSupportCsDevice device);
    }

    public MineSupportCsDeviceAdapter(Activity mActivity) {
        super(mActivity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Every row is rebound, so both the old and the new selected row redraw.
        notifyDataSetChanged();
    }

    /**
     * The selected device, or null when the list is empty.
     */
    public MineSupportCsDevice getSelectDevice() {
        return getItemData(selectIndex);
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<MineSupportCsDevice> dataList) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MineSupportCsDevice device = dataList.get(position);
        viewHolder.deviceIcon.setImageResource(getDeviceIcon(device.getDeviceType()));
        viewHolder.deviceName.setText(device.getDeviceName());
        boolean selected = position == selectIndex;
        viewHolder.itemView.setSelected(selected);
        // The selected row's icon has its background cleared (resource 0), and every other row
        // gets the blank circle.
        viewHolder.deviceIcon.setBackgroundResource(selected ? 0 : R.drawable.mine_support_cs_device_blank_circle);
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read at tap time, so the position is current even if rows
                // have moved since binding, while the device is the one captured when the row was
                // bound.
                onItemClickListener.onItemClick(viewHolder.getAdapterPosition(), device);
            }
        });
    }

    /**
     * Maps a device type code to its search icon: 21, 26, 27, 28 and 29 each have their own, and
     * any other code gets the D4sh icon. For example, 26 gives dev_d4h_search.
     */
    private static int getDeviceIcon(int deviceType) {
        switch (deviceType) {
            case 21:
                return R.drawable.dev_t5_search;
            case 26:
                return R.drawable.dev_d4h_search;
            case 27:
                return R.drawable.dev_t6_search;
            case 28:
                return R.drawable.dev_t7_search;
            case 29:
                return R.drawable.dev_w7h_search;
            default:
                return R.drawable.dev_d4sh_search;
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false, because the RecyclerView adds the row to the parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_cs_device, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.deviceIcon = itemView.findViewById(R.id.device_icon);
            this.deviceName = itemView.findViewById(R.id.device_name);
        }
    }
}
