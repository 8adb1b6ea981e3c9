/*
 * Shows a list of modes as icon-and-label items and reports taps on an icon to a listener. The
 * adapter works on the very list given to its constructor, so setData rewrites that list in place
 * and the caller sees the change. Each bind compares the item's position with selectedNum to
 * choose a selected or unselected icon. The icon and label depend only on the item's mode type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.oversea.R;

import java.util.List;

public class HgHomeModeAdapter extends RecyclerView.Adapter<HgHomeModeAdapter.DeviceMenuViewHolder> {

    public List<ModeData> menus;
    public Context mContext;
    public OnClickListener listener;
    /**
     * -1 matches no position, so no item is highlighted until setSelectedNum is called.
     */
    public int selectedNum = -1;



    public OnClickListener getListener() {
        return listener;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
        // A full refresh rebinds both the previously highlighted item and the new one, so the old
        // highlight is cleared.
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ModeData> menus) {
        // The check matters: if the caller passes back the list from getData, clearing it would
        // also empty the source and leave the adapter with no items.
        if (this.menus != menus) {
            this.menus.clear();
            this.menus.addAll(menus);
        }
        notifyDataSetChanged();
    }

    public List<ModeData> getData() {
        return menus;
    }

    /**
     * The list is kept by reference, not copied; it must not be null because getItemCount and
     * setData use it directly.
     */
    public HgHomeModeAdapter(Context context, OnClickListener listener, List<ModeData> menus) {
        this.listener = listener;
        this.mContext = context;
        this.menus = menus;
    }

    @Override
    @NonNull
    public HgHomeModeAdapter.DeviceMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hg_home_mode_item_layout, parent, false);
        return new HgHomeModeAdapter.DeviceMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HgHomeModeAdapter.DeviceMenuViewHolder holder, int position) {
        ModeData data = menus.get(position);
        // Types 1, 2 and 3 get fixed labels from string resources, while 0 and -1 show the name
        // carried in the data. For example, a type 2 item at position 4 with selectedNum 4 shows
        // the selected normal-mode icon and the Standard string.
        if(data.getModeType() == 1){
            if(position == selectedNum){
                holder.ivDeviceIcon.setImageResource(R.drawable.comfort_mode_selected_icon);
            }else {
                holder.ivDeviceIcon.setImageResource(R.drawable.comfort_mode_unselected_icon);
            }
            holder.tvDeviceName.setText(mContext.getResources().getString(R.string.Comfort));
        }else if(data.getModeType() == 2){
            if(position == selectedNum){
                holder.ivDeviceIcon.setImageResource(R.drawable.normal_mode_selected_icon);
            }else {
                holder.ivDeviceIcon.setImageResource(R.drawable.normal_mode_unselected_icon);
            }
            holder.tvDeviceName.setText(mContext.getResources().getString(R.string.Standard));
        }else if(data.getModeType() == 3){
            if(position == selectedNum){
                holder.ivDeviceIcon.setImageResource(R.drawable.fast_mode_selected_icon);
            }else {
                holder.ivDeviceIcon.setImageResource(R.drawable.fast_mode_unselected_icon);
            }
            holder.tvDeviceName.setText(mContext.getResources().getString(R.string.Fast));
        }else if(data.getModeType() == 0){
            if(position == selectedNum){
                holder.ivDeviceIcon.setImageResource(R.drawable.other_mode_selected_icon);
            }else {
                holder.ivDeviceIcon.setImageResource(R.drawable.other_mode_unselected_icon);
            }
            holder.tvDeviceName.setText(data.getModeName());
        }else if(data.getModeType() == -1){
            if(position == selectedNum){
                holder.ivDeviceIcon.setImageResource(R.drawable.custom_mode_selected_icon);
            }else {
                holder.ivDeviceIcon.setImageResource(R.drawable.custom_mode_unselected_icon);
            }
            holder.tvDeviceName.setText(data.getModeName());       }
        // Only the icon is clickable. The listener field is read at click time, so a listener set
        // later with setListener still gets taps, and the position passed is the one captured at
        // bind time.
        holder.ivDeviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(data, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public interface OnClickListener {
        void onViewClick(ModeData data, int position);
    }


    public static class DeviceMenuViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlMenuPanel;
        public ImageView ivDeviceIcon;
        public TextView tvDeviceName;

        public DeviceMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            rlMenuPanel = (RelativeLayout) itemView.findViewById(R.id.rl_menu_panel);
            ivDeviceIcon = (ImageView) itemView.findViewById(R.id.iv_mode_icon);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_mode_name);
        }
    }
}
