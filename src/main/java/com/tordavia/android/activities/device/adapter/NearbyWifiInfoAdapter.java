/*
 * Shows nearby Wi-Fi scan results as a RecyclerView list, one row per ScanResult. Each row is
 * styled by radio band and marked when its SSID matches a saved WifiInfo. The adapter keeps the
 * list reference it was given and refills that same list in setData. Tapping a row builds a
 * WifiInfo from the SSID and BSSID, with an empty middle argument, and passes it with the 5 GHz
 * flag to the registered listener.
 */
package com.tordavia.android.activities.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.WifiInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyWifiInfoAdapter extends RecyclerView.Adapter<NearbyWifiInfoAdapter.WifiInfoViewHolder> {
    /**
     * Backs the rows; setData clears and refills this same object, so it must be a mutable list.
     */
    public List<ScanResult> items;
    /**
     * Saved networks checked against every row's SSID; onBindViewHolder iterates it, so it must be
     * non-null whenever rows bind.
     */
    public List<WifiInfo> wifiInfos;
    public Context mContext;

    public OnClickListener getListener() {
        return listener;
    }

    public List<WifiInfo> getWifiInfos() {
        return wifiInfos;
    }

    public void setWifiInfos(ArrayList<WifiInfo> wifiInfos) {
        this.wifiInfos = wifiInfos;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public OnClickListener listener;

    /**
     * Replaces the contents in place and redraws every row, not just the changed ones.
     */
    public void setData(List<ScanResult> scanResults) {
        this.items.clear();
        this.items.addAll(scanResults);
        notifyDataSetChanged();
    }

    public List<ScanResult> getData() {
        return this.items;
    }

    public NearbyWifiInfoAdapter(Context mContext, List<ScanResult> items, List<WifiInfo> wifiInfos, OnClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        this.items = items;
        this.wifiInfos = wifiInfos;

    }

    @NonNull
    @Override
    public WifiInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nearby_wifi_info_item_layout, parent, false);
        return new WifiInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiInfoViewHolder holder, final int position) {
        holder.tvWifiName.setText(items.get(position).SSID);

        // Band picks the style. 2437 MHz fails the check, so the name is dark, the icon is shown
        // and the description is hidden. 5180 MHz passes, so the name is gray, the icon is hidden
        // and the not-supported text is shown.
        if (!is5GHz(items.get(position).frequency)){
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.feeder_plan_save_black));
            holder.ivWifiIcon.setVisibility(View.VISIBLE);
            holder.tvDes.setVisibility(View.GONE);
        } else {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.t3_home_text_gray));
            holder.ivWifiIcon.setVisibility(View.GONE);
            holder.tvDes.setText(mContext.getResources().getString(R.string.Device_not_support_5G));
            holder.tvDes.setVisibility(View.VISIBLE);
        }
        // A saved-SSID match overrides the band text and forces the description visible, even on
        // rows the band branch hid; the first match ends the loop.
        for (int i = 0; i < wifiInfos.size(); i++) {
            WifiInfo wifiInfo = wifiInfos.get(i);
            if (items.get(position).SSID.equals(wifiInfo.getSsid())) {
                holder.tvDes.setVisibility(View.VISIBLE);
                holder.tvDes.setText(mContext.getResources().getString(R.string.The_saved));
                break;
            }
        }

        // The lambda captures the bound position and reads items at that index only when the row
        // is tapped.
        holder.rlRoot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(new WifiInfo(items.get(position).SSID, "", items.get(position).BSSID), is5GHz(items.get(position).frequency));
                }
        });

        // Every branch resets visibility because holders are recycled. INVISIBLE on the last row
        // keeps its layout space.
        if (position == items.size() - 1) {
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class WifiInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvWifiName;
        public TextView tvDes;
        public LinearLayout llWifiInfo;
        public ImageView ivWifiIcon;
        public View viewLine;
        public RelativeLayout rlRoot;


        /**
         * Looks up the child views once so each bind reuses them; the casts require these ids to
         * be those widget types in the row layout.
         */
        public WifiInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            tvWifiName = (TextView) itemView.findViewById(R.id.tv_wifi_name);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            llWifiInfo = (LinearLayout) itemView.findViewById(R.id.ll_wifi_info);
            ivWifiIcon = (ImageView) itemView.findViewById(R.id.iv_wifi_icon);
            viewLine = (View) itemView.findViewById(R.id.view_line);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);

        }
    }

    /**
     * 是否是5G
     */
    public  boolean is5GHz (int frequency) {
        // Both bounds are exclusive, so exactly 4900 or 5900 MHz counts as not 5 GHz.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Row-tap callback; the boolean is the is5GHz result for the tapped row's frequency.
     */
    public interface OnClickListener {
        void onClick(WifiInfo wifiInfo, boolean is5Gwifi);

    }

}
