/*
 * Lists device entries for DataIntroduceActivity. Each row shows an icon and a name taken from the
 * entry's resource ids. A tap on a row's panel passes that entry to the listener.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.statistics.DataIntroduceActivity;
import com.tordavia.oversea.R;

import java.util.List;

public class DataIntroduceAdapter extends RecyclerView.Adapter<DataIntroduceAdapter.DeviceMenuViewHolder> {

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * May be null or replaced with setListener. It is read when a tap happens, not when the row is
     * bound.
     */
    public OnClickListener listener;

    public Context mContext;

    /**
     * Held by reference. setData clears and refills this same list, which also changes the list
     * the caller passed to the constructor.
     */
    public List<DataIntroduceActivity.DataIntroduceDevice> menus;


    /**
     * Clears first and then copies. A null argument makes addAll throw after the list is already
     * empty. Passing this adapter's own list empties it.
     */
    public void setData(List<DataIntroduceActivity.DataIntroduceDevice> deviceMenus) {
        this.menus.clear();
        this.menus.addAll(deviceMenus);
        this.notifyDataSetChanged();
    }

    public List<DataIntroduceActivity.DataIntroduceDevice> getData() {
        return this.menus;
    }


    public DataIntroduceAdapter(Context context, OnClickListener listener, List<DataIntroduceActivity.DataIntroduceDevice> menus){
        this.listener = listener;
        this.mContext = context;
        this.menus = menus;

    }

    @NonNull
    @Override
    public DeviceMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_data_introduce_device_item_layout,parent,false);
        return new DeviceMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceMenuViewHolder holder, int position) {
        DataIntroduceActivity.DataIntroduceDevice dataIntroduceDevice = menus.get(position);
        // iconRes and nameRes are resource ids, not loaded values.
        holder.ivDeviceIcon.setImageResource(dataIntroduceDevice.iconRes);
        holder.tvDeviceName.setText(dataIntroduceDevice.nameRes);
        // The lambda keeps the entry from bind time. A recycled row gets a new lambda when it is
        // bound again, so a tap reports the entry now shown.
        holder.rlMenuPanel.setOnClickListener(v->{
            if(listener != null){
                listener.onViewClick(dataIntroduceDevice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public interface OnClickListener {
        void onViewClick(DataIntroduceActivity.DataIntroduceDevice device);
    }

    public static class DeviceMenuViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivDeviceIcon;
        public TextView tvDeviceName;
        public RelativeLayout rlMenuPanel;

        public DeviceMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            rlMenuPanel = itemView.findViewById(R.id.rl_menu_panel);
            ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);

        }
    }
}
