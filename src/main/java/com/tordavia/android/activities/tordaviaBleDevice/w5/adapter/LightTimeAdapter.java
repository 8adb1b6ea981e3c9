/*
 * Lists a device's time ranges in a RecyclerView, with one swipeable light_time_item row for each
 * DeviceMultiTime. Each bind reads the start and end minute values from the item's time list.
 * TimeUtils turns them into one text joined by "~". Tapping the row or its Delete button sends the
 * bound position to the OnClickListener. Changing the list is left to the caller, who then passes
 * the new list to setDataList.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class LightTimeAdapter extends RecyclerView.Adapter<LightTimeAdapter.LightViewHolder> {

    public Context mContext;

    public OnClickListener listener;

    /**
     * Starts as an empty ArrayList, and the constructor replaces it only with a non-null list.
     */
    public List<DeviceMultiTime> dataList = new ArrayList<>();

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnClickListener {
        void onDelete(int position);
        void onItemClick(int position);
    }

    public LightTimeAdapter(List<DeviceMultiTime> dataList, Context context, OnClickListener listener) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.mContext = context;
        this.listener = listener;
    }

    public List<DeviceMultiTime> getDataList() {
        return dataList;
    }

    /**
     * Assigns the list by reference and rebinds every row. The list must not be null, because
     * getItemCount reads its size.
     */
    public void setDataList(List<DeviceMultiTime> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public LightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.light_time_item, parent, false);
        return new LightViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull LightViewHolder holder, int position) {
        DeviceMultiTime deviceMultiTime = dataList.get(position);

        // The item's time list must hold at least two entries. Index 0 is read as the start and
        // index 1 as the end, both passed as minutes to minutesToConvertorTimeStr.
        final Integer startTotalMin = deviceMultiTime.getTime().get(0);
        final Integer endTotalMin = deviceMultiTime.getTime().get(1);
        TordaviaLog.d("startTotalMin:"+startTotalMin+" endTotalMin:"+endTotalMin);
        holder.tvAllDay.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(mContext,startTotalMin,endTotalMin,"~"));

        // Listeners are set again on every bind, so a recycled view reports the position of the
        // item it now shows; for example, the fifth item reports 4.
        holder.rlParent.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        holder.tvDel.setOnClickListener(v -> {
            if (listener != null) {
               listener.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class LightViewHolder extends RecyclerView.ViewHolder {


        public RelativeLayout rlParent;
        public TextView tvAllDay;
        public TextView tvAllDayPrompt;
        public CheckBox cbAllDay;
        public TextView tvDel;
        public SwipeMenuLayout smlLayout;

        public LightViewHolder(@NonNull View itemView) {
            super(itemView);
            smlLayout = itemView.findViewById(R.id.sml_layout);
            // The swipe menu direction flips when CommonUtils.isLanguageIsIw() returns true, and
            // it is set once for each view holder.
            smlLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
            rlParent = itemView.findViewById(R.id.rl_parent);
            tvAllDay = itemView.findViewById(R.id.tv_all_day);
            tvAllDayPrompt = itemView.findViewById(R.id.tv_all_day_prompt);
            cbAllDay = itemView.findViewById(R.id.cb_all_day);
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }
}
