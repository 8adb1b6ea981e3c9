/*
 * Builds the Wi-Fi picker list by merging the caller's saved WifiInfo entries with scan results,
 * giving each entry a priority that sets both its place in the list and how its row looks. Saved
 * entries get priority 1 when the SSID contains "5g" or "5G", and 3 otherwise. Scanned networks
 * not already in the list get 1 when their frequency is in the 5 GHz window, and 2 otherwise. The
 * merged list is sorted and then reversed once, in the constructor. After that, rows change only
 * through setWifiInfos.
 */
package com.tordavia.android.activities.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllWifiInfoAdapter  extends RecyclerView.Adapter<AllWifiInfoAdapter.WifiInfoViewHolder>{

    public Context mContext;

    /**
     * Holds the scan results kept by setData and returned by getData; the rows are drawn from
     * wifiInfos, not from this list.
     */
    public List<ScanResult> items = new ArrayList<>();

    public List<WifiInfo> wifiInfos = new ArrayList<>();// 最终展示的列表

    public interface OnClickListener{
        void onClick(WifiInfo wifiInfo, boolean canClick);
    }
    public AllWifiInfoAdapter(Context mContext, List<ScanResult> items, List<WifiInfo> list, OnClickListener listener){
        this.listener = listener;
        this.mContext = mContext;
        wifiInfos.clear();
        for (int i=0; i<list.size(); ++i){
            WifiInfo info = list.get(i);
            // The test is case-sensitive for these two spellings only: "Home_5G" gets 1 and "Home"
            // gets 3. The caller's own WifiInfo objects are changed in place.
            if (info.getSsid().contains("5g") || info.getSsid().contains("5G")) {
                info.setPriority(1);
            } else {
                info.setPriority(3);
            }
            wifiInfos.add(info);
        }
        for (int i=0; i<items.size(); ++i){
            ScanResult result = items.get(i);
            WifiInfo info = new WifiInfo(result.SSID, "", result.BSSID);
            TordaviaLog.d("AllWifiInfoAdapter", result.SSID + " :" + result.frequency);
            // Saved entries were added first, so when a scanned network equals a saved one under
            // WifiInfo's equality, the saved entry and its priority are kept and the scan is
            // skipped.
            if (!is5GHz(result.frequency)) {

                if (!wifiInfos.contains(info)){
                    info.setPriority(2);
                    wifiInfos.add(info);
                }

            } else {
                if (!wifiInfos.contains(info)){
                    info.setPriority(1);
                    wifiInfos.add(info);
                }
            }
        }
        // Sorting and then reversing gives descending order under WifiInfo's natural ordering,
        // which is based on the priority values set above.
        Collections.sort(wifiInfos);
        Collections.reverse(wifiInfos);
        TordaviaLog.d("AllWifiInfoAdapter", "list:" + wifiInfos.toString());
    }

    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public List<WifiInfo> getWifiInfos() {
        return wifiInfos;
    }

    /**
     * Swaps the whole list without notifying, so the view shows the new rows only after the caller
     * notifies the adapter.
     */
    public void setWifiInfos(ArrayList<WifiInfo> wifiInfos) {
        this.wifiInfos = wifiInfos;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ScanResult> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<ScanResult> getData() {
        return items;
    }
    @NonNull
    @Override
    public AllWifiInfoAdapter.WifiInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.all_wifi_info_item_layout, parent, false);
        return new WifiInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiInfoViewHolder holder, int position) {
        holder.tvWifiName.setText(wifiInfos.get(position).getSsid());
        // Priority 1 shows grey text and the not-supported note, 2 shows plain text with no note,
        // and 3 shows plain text with the saved note. Any other value leaves the recycled holder's
        // earlier styling in place.
        if (wifiInfos.get(position).getPriority() == 1){
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.t3_home_text_gray));
            holder.tvDes.setText(mContext.getResources().getString(R.string.Device_not_support_5G));
            holder.tvDes.setVisibility(View.VISIBLE);
        } else if (wifiInfos.get(position).getPriority() == 2) {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.feeder_plan_save_black));
            holder.tvDes.setVisibility(View.GONE);
            holder.tvDes.setText("");
        } else if (wifiInfos.get(position).getPriority() == 3){
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.feeder_plan_save_black));
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvDes.setText(mContext.getResources().getString(R.string.The_saved));
        }
        // The lambda uses the position from bind time. The second argument is true only for
        // priority-1 rows.
        holder.rlRoot.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(wifiInfos.get(position), wifiInfos.get(position).getPriority() == 1);
            }
        });
        // Hides the divider under the last row only. INVISIBLE keeps the row's height the same as
        // the other rows.
        if (position == wifiInfos.size()-1){
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return wifiInfos.size();
    }

    public static class WifiInfoViewHolder extends RecyclerView.ViewHolder{

        public TextView tvWifiName;

        public TextView tvDes;

        public LinearLayout llWifiInfo;

        public View viewLine;

        public RelativeLayout rlRoot;
        public WifiInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWifiName = itemView.findViewById(R.id.tv_wifi_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            llWifiInfo = itemView.findViewById(R.id.ll_wifi_info);
            viewLine = itemView.findViewById(R.id.view_line);
            rlRoot = itemView.findViewById(R.id.rl_root);
        }
    }

    public boolean is5GHz(int frequency) {
        // Open interval in MHz: 5180 gives true, 2437 gives false, and exactly 4900 or 5900 gives
        // false.
        return frequency > 4900 && frequency < 5900;
    }

}
