/*
 * Feeds a RecyclerView with WifiInfo entries and shows each SSID in a row inflated from
 * set_wifi_info_item_layout. Callers replace the list through setData or empty it through
 * clearData, and both refresh every row. The row at selectPos is tinted blue and all others gray.
 * setSelectPos only stores the index, so the caller must trigger a rebind to see the change. Taps
 * on a row and on its edit icon go to the OnClickListener, if one is set, with the item and its
 * position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.WifiInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WifiInfoAdapter extends RecyclerView.Adapter<WifiInfoAdapter.WifiInfoViewHolder> {

    public Context mContext;

    /**
     * The adapter owns this list: setData copies entries into it rather than keeping the caller's
     * list. getData returns this same live list, so edits made through it show only after a notify
     * call.
     */
    public ArrayList<WifiInfo> items;

    /**
     * Index of the highlighted row, starting at the first row. A value outside 0..size-1 leaves
     * every row gray.
     */
    public int selectPos = 0;
    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public WifiInfoAdapter(Context context, OnClickListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.items = new ArrayList<>();
    }

    /**
     * Clearing before adding replaces the contents instead of appending. A null list makes addAll
     * throw after the old items are already gone.
     */
    public void setData(List<WifiInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<WifiInfo> getData(){
        return items;
    }

    @NonNull
    @Override
    public WifiInfoAdapter.WifiInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.set_wifi_info_item_layout, parent, false);
        WifiInfoAdapter.WifiInfoViewHolder viewHolder = new WifiInfoAdapter.WifiInfoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WifiInfoAdapter.WifiInfoViewHolder holder, int position) {
        // Both branches set a color because a recycled holder keeps the color of the row it showed
        // before.
        if (position == selectPos) {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
        } else {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.feeder_change_gray));
        }
        holder.tvWifiName.setText(items.get(position).getSsid());
        // The listener is read when the tap happens, not at bind time, so one set later through
        // setListener still gets clicks.
        holder.rlRootPanel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(items.get(position), position);
            }
        });

        holder.ivEditWifi.setOnClickListener(v -> {
            if (listener != null) {
                // The top value adds the icon's top inside its parent to the root panel's top
                // inside its parent. For example, 12 + 240 gives 252 pixels. The left value is
                // only the icon's left inside its own parent.
                listener.onEditWifi(items.get(position), position,holder.ivEditWifi.getLeft(),holder.ivEditWifi.getTop()+holder.rlRootPanel.getTop());
            }
        });
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again. This adapter finds viewLine but never changes it.
     */
    public static class WifiInfoViewHolder extends RecyclerView.ViewHolder {
        public View viewLine;
        public TextView tvWifiName;

        public ImageView ivEditWifi;

        public RelativeLayout rlRootPanel;
        public WifiInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = (View) itemView.findViewById(R.id.view_line);
            tvWifiName = (TextView) itemView.findViewById(R.id.tv_wifi_name);
            ivEditWifi = (ImageView) itemView.findViewById(R.id.iv_edit_wifi);
            rlRootPanel = (RelativeLayout) itemView.findViewById(R.id.rl_root_panel);
        }
    }

    /**
     * onClick fires for a tap anywhere on the row panel. onEditWifi fires for the edit icon and
     * also carries the pixel coordinates read at tap time.
     */
    public interface OnClickListener {
        void onClick(WifiInfo wifiInfo, int position);

        void onEditWifi(WifiInfo wifiInfo, int position,int left,int top);
    }
}
