/*
 * Shows K3 devices in a RecyclerView, one row per K3Record with its name and, when the record has
 * a linked T4 device, that device's name as well. A tap on the row panel passes the record to the
 * OnClickListener given at construction or through setListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.oversea.R;

import java.util.List;

public class K3DeviceAdapter extends RecyclerView.Adapter<K3DeviceAdapter.K3DeviceViewHolder> {
    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills the list held in k3Records. The constructor keeps the caller's list
     * object rather than a copy, so the caller's list changes too.
     */
    public void setData(List<K3Record> k3recordList) {
        k3Records.clear();
        k3Records.addAll(k3recordList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<K3Record> getData() {
        return k3Records;
    }

    public K3DeviceAdapter(Context context, OnClickListener listener, List<K3Record> k3Records) {
        this.listener = listener;
        this.mContext = context;
        this.k3Records = k3Records;
    }

    public Context mContext;
    public List<K3Record> k3Records;

    @NonNull
    @Override
    public K3DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_k3_device, parent, false);
        return new K3DeviceViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull K3DeviceViewHolder holder, int position) {
        holder.tvK3DeviceName.setText(k3Records.get(position).getName());
        // Both branches are needed because holders are recycled. Without GONE, a row with no T4
        // device would keep the name from a record bound earlier.
        if (k3Records.get(position).getT4Device()!=null) {
            holder.tvT4DeviceName.setVisibility(View.VISIBLE);
            holder.tvT4DeviceName.setText(k3Records.get(position).getT4Device().getName());
        } else {
            holder.tvT4DeviceName.setVisibility(View.GONE);

        }
        // The record is looked up by the captured bind-time position when the click arrives, not
        // when the row is bound.
        holder.rlMenuPanel.setOnClickListener(v -> {
            if (listener!=null){
                listener.onViewClick(k3Records.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return k3Records.size();
    }

    public static class K3DeviceViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlMenuPanel;
        public TextView tvT4DeviceName;
        public TextView tvK3DeviceName;
        public K3DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rlMenuPanel = itemView.findViewById(R.id.rl_menu_panel);
            this.tvT4DeviceName = itemView.findViewById(R.id.tv_t4_device_name);
            this.tvK3DeviceName = itemView.findViewById(R.id.tv_k3_device_name);
        }
    }
    public interface OnClickListener {
        void onViewClick(K3Record k3Record);
    }
}
