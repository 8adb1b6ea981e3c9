/*
 * Lists D3Sound entries for one device in a RecyclerView and marks the sound whose id equals the
 * device record's selected sound. setDataList and refreshSelectState both read the D3Record by
 * deviceId and set each item's select flag. setDataList then copies the items into the adapter's
 * own list without notifying. refreshSelectState re-marks the current list and calls
 * notifyDataSetChanged. Every row reports view type 9, and clicks, long clicks and play clicks are
 * passed to the optional listener with the item and its position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D3VoiceAdapter extends RecyclerView.Adapter<D3VoiceAdapter.BaseRecordViewHolder> {

    /**
     * The adapter owns this list. setDataList clears and refills it rather than keeping the
     * caller's list object.
     */
    public List<D3Sound> dataList = new ArrayList<>();

    public Context mContext;

    public long deviceId;

    public D3VoiceAdapter(Context context, long deviceId) {
        this.mContext = context;
        this.deviceId = deviceId;
    }

    /**
     * May be null; each click handler checks it before calling.
     */
    public OnClickListener listener;

    public D3VoiceAdapter(Context mContext, long deviceId, OnClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        this.deviceId = deviceId;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<D3Sound> getDataList() {
        return dataList;
    }

    public void setDataList(List<D3Sound> dataList) {
        // Select flags are written onto the caller's own D3Sound objects before they are copied. A
        // null argument leaves the adapter list empty. No notify happens here, so the caller must
        // refresh the view.
        D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (d3Record != null && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Only items whose id matches get true. If no id matches, all items end up
                // unselected; if ids repeat, every matching item is selected.
                if (d3Record.getSettings().getSelectedSound() == dataList.get(i).getId()) {
                    dataList.get(i).setSelect(true);
                } else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
        // Passing in the list returned by getDataList empties it, because clear runs before addAll
        // copies from that same list.
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    public void refreshSelectState() {
        D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        // Re-marks the items already held, for example after the record's selected sound has
        // changed.
        if (d3Record != null && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (d3Record.getSettings().getSelectedSound() == dataList.get(i).getId()) {
                    dataList.get(i).setSelect(true);
                } else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 9 matches getItemViewType, so this branch builds every row.
        if (viewType == 9) {
            View recyclerView = LayoutInflater.from(mContext).inflate(R.layout.adapter_d3_voice_item, parent, false);
            return new VoiceViewHolder(recyclerView);
        } else {
            View recyclerView = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
            return new EmptyViewHolder(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (holder instanceof VoiceViewHolder) {
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            voiceViewHolder.tvVoiceName.setText(dataList.get(position).getName());
            voiceViewHolder.ivSelectIcon.setVisibility(dataList.get(position).isSelect() ? View.VISIBLE : View.INVISIBLE);
            // Each handler looks up the item from dataList at click time, using the position
            // captured when the row was bound.
            voiceViewHolder.rlRootRecordPanel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(listener!=null){
                        listener.onLongClick(dataList.get(position),position);
                    }
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // also fire the row's click listener.
                    return false;
                }
            });
            voiceViewHolder.ivVoicePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onPlayClick(dataList.get(position),position);
                    }
                }
            });
            voiceViewHolder.rlRootRecordPanel.setOnClickListener(view -> {
                if(listener!=null){
                    listener.onClick(dataList.get(position),position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same view type, so all rows share the voice item layout.
        return 9;
    }

    public interface OnClickListener {
        void onLongClick(D3Sound data, int position);

        void onPlayClick(D3Sound data, int position);

        void onClick(D3Sound data, int position);
    }

    /**
     * Common base type that lets onCreateViewHolder return either holder.
     */
    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class EmptyViewHolder extends BaseRecordViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VoiceViewHolder extends BaseRecordViewHolder {
        public ImageView ivSelectIcon;
        public TextView tvVoiceName;
        public ImageView ivVoicePlay;
        public RelativeLayout rlRootRecordPanel;

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public VoiceViewHolder(View itemView) {
            super(itemView);
            ivSelectIcon = itemView.findViewById(R.id.iv_select_icon);
            tvVoiceName = itemView.findViewById(R.id.tv_voice_name);
            ivVoicePlay = itemView.findViewById(R.id.iv_voice_play);
            rlRootRecordPanel = itemView.findViewById(R.id.rl_root_record_panel);
        }
    }
}
