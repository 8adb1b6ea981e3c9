/*
 * Shows a device's sound list in a RecyclerView. Each row has a name, a selected or unselected
 * icon, and play, edit, delete, tap and long-press actions that are handed to an OnClickListener.
 * The selected row comes from the D4shRecord looked up by deviceId and typeCode. Both setDataList
 * and refreshSelectState set each sound's select flag by comparing its id with the record's
 * selected sound. The adapter keeps one dataList instance and setDataList clears and refills it,
 * so the list returned by getDataList is the live backing list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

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

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D4shVoiceAdapter extends RecyclerView.Adapter<D4shVoiceAdapter.BaseRecordViewHolder> {

    /**
     * May be null; every row handler checks it first, so taps on an adapter with no listener do
     * nothing.
     */
    public OnClickListener listener;
    public Context mContext;
    /**
     * Together with deviceId, chooses which D4shRecord supplies the selected sound id.
     */
    public int typeCode;
    /**
     * Backing list for every row; created in the constructors and refilled in place by
     * setDataList.
     */
    public List<D3Sound> dataList;
    public long deviceId;

    /**
     * Leaves listener null until setListener is called.
     */
    public D4shVoiceAdapter(Context mContext, long deviceId, int typeCode) {
        this.dataList = new ArrayList<>();
        this.mContext = mContext;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }

    public D4shVoiceAdapter(Context mContext, long deviceId, int typeCode, OnClickListener listener) {
        this.dataList = new ArrayList<>();
        this.listener = listener;
        this.mContext = mContext;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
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

    /**
     * The select flags are written on the caller's items before they are copied in, so those
     * objects carry the same state. A null record leaves the flags as they came, and a null list
     * empties the adapter. This method does not notify the RecyclerView, so a redraw has to
     * follow. Example: if the selected sound id is 3 and the ids are [1, 3, 5], only the second
     * item gets select true.
     */
    public void setDataList(List<D3Sound> dataList) {
        //update select state
        D4shRecord record = D4shUtils.getOrCreateD4shRecord(deviceId, typeCode);
        if(record != null && dataList != null) {
            for(int i = 0; i < dataList.size(); i++){
                if(record.getSettings().getSelectedSound() == dataList.get(i).getId()){
                    dataList.get(i).setSelect(true);
                }else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    /**
     * Re-reads the record, so a selection stored there since the last load is picked up. Unlike
     * setDataList, it redraws every row.
     */
    public void refreshSelectState(){
        D4shRecord record = D4shUtils.getOrCreateD4shRecord(deviceId, typeCode);
        if(record != null && dataList != null) {
            for(int i = 0; i < dataList.size(); i++){
                if(record.getSettings().getSelectedSound() == dataList.get(i).getId()){
                    dataList.get(i).setSelect(true);
                }else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType returns 9 for every position, so the voice-item layout is what gets
        // inflated; any other type would get the empty-record layout.
        if (viewType != 9) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, viewGroup, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_d4sh_voice_item, viewGroup, false);
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder baseHolder, @SuppressLint("RecyclerView") final int position) {
        if (baseHolder instanceof VoiceViewHolder) {
            VoiceViewHolder videoViewHolder = (VoiceViewHolder) baseHolder;
            videoViewHolder.tvVoiceName.setText(dataList.get(position).getName());
            // The icon reflects the flag set by setDataList or refreshSelectState.
            videoViewHolder.ivSelectIcon.setImageResource(dataList.get(position).isSelect() ? R.drawable.d4sh_speech_selected_icon: R.drawable.d4sh_speech_unselected_icon);
            videoViewHolder.rlRootRecordPanel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onLongClick(dataList.get(position), position);
                    }
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver the panel's click when the finger lifts.
                    return false;
                }
            });

            // Delete, play and edit each pass the bound sound and its position to the matching
            // listener method.
            videoViewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(dataList.get(position), position);
                    }
                }
            });

            videoViewHolder.ivVoicePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayClick(dataList.get(position), position);
                    }
                }
            });

            videoViewHolder.ivVoiceEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditClick(dataList.get(position), position);
                    }
                }
            });

            // A plain tap on the row panel goes to onClick.
            videoViewHolder.rlRootRecordPanel.setOnClickListener( v -> {
                if(listener != null){
                    listener.onClick(dataList.get(position), position);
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
        // Every row uses type 9, the voice-item type checked in onCreateViewHolder.
        return 9;
    }

    /**
     * Common base that lets the adapter hold either the empty holder or the voice holder.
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
        public ImageView ivVoiceEdit;

        public RelativeLayout rlRootRecordPanel;

        public View bottomLine;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ivSelectIcon = itemView.findViewById(R.id.iv_select_icon);
            tvVoiceName = itemView.findViewById(R.id.tv_voice_name);
            ivVoicePlay = itemView.findViewById(R.id.iv_voice_play);
            ivVoiceEdit = itemView.findViewById(R.id.iv_voice_edit);
            rlRootRecordPanel = itemView.findViewById(R.id.rl_root_record_panel);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            swipeMenuLayout = itemView.findViewById(R.id.swipe);
            tvDel = itemView.findViewById(R.id.tv_del);
            // Swipe opens from the left unless CommonUtils.isLanguageIsIw() returns true, in which
            // case setLeftSwipe(false) flips the direction.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }
    }

    /**
     * Each callback gets the D3Sound bound to the row and the adapter position it had when bound.
     */
    public interface OnClickListener {

         void onClick(D3Sound D3Sound, int position);

         void onPlayClick(D3Sound D3Sound, int position);

        void onDelete(D3Sound D3Sound, int position);

        void onLongClick(D3Sound D3Sound, int position);

        void onEditClick(D3Sound D3Sound, int position);
    }
}
