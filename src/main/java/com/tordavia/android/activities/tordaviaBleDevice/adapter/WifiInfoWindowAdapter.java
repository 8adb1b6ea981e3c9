/*
 * Backs a RecyclerView of WifiInfo entries, one SSID per row, using the same row layout and the
 * same logic as the settings list adapter. setData and clearData replace or empty the internal
 * list and redraw all rows. The row whose index equals selectPos is drawn blue and the rest gray,
 * but changing selectPos redraws nothing by itself. Row taps and edit-icon taps go to the optional
 * OnClickListener with the tapped item and its index.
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

public class WifiInfoWindowAdapter extends RecyclerView.Adapter<WifiInfoWindowAdapter.WifiInfoViewHolder> {

    public Context mContext;

    /**
     * setData fills this list with copies of the caller's entries. getData returns the list
     * itself, not a copy, so changes made through it appear only after the adapter is notified.
     */
    public ArrayList<WifiInfo> items;

    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another index. An index
     * outside the list leaves every row gray.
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

    public WifiInfoWindowAdapter(Context context, OnClickListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.items = new ArrayList<>();
    }

    /**
     * The old entries are dropped before the new ones are added, so calling this twice never
     * duplicates items. A null list throws from addAll after the clear.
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
    public WifiInfoWindowAdapter.WifiInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.set_wifi_info_item_layout, parent, false);
        WifiInfoWindowAdapter.WifiInfoViewHolder viewHolder = new WifiInfoWindowAdapter.WifiInfoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WifiInfoWindowAdapter.WifiInfoViewHolder holder, int position) {
        // Colors are set in both cases because holders are reused, and a reused holder would
        // otherwise keep the color of its last row.
        if (position == selectPos) {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));
        } else {
            holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.feeder_change_gray));
        }
        holder.tvWifiName.setText(items.get(position).getSsid());
        // The null check runs on each tap, so a listener replaced or removed through setListener
        // takes effect without rebinding.
        holder.rlRootPanel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(items.get(position), position);
            }
        });

        holder.ivEditWifi.setOnClickListener(v -> {
            if (listener != null) {
                // The vertical coordinate is the icon's top plus the root panel's top, each
                // measured against its own parent. For example, an icon at 10 in a panel at 300
                // reports 310. The horizontal coordinate is only the icon's left.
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
     * Finds each row view once per holder so binding can set text and listeners directly. viewLine
     * is looked up here but never used by this adapter.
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
     * A row tap reports only the item and its index. An edit-icon tap also passes left and top
     * pixel values taken when it is tapped.
     */
    public interface OnClickListener {
        void onClick(WifiInfo wifiInfo, int position);

        void onEditWifi(WifiInfo wifiInfo, int position,int left,int top);
    }
}
