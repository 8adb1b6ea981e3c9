/*
 * Binds a list of HomeDeviceData items into RecyclerView tool rows, picking icon, title,
 * description and status label by each item's type string: "remind", "weight" or "walkpet". Rows
 * are inflated from one layout and held in ToolDeviceViewHolder. onBindViewHolder fills them and
 * forwards a tap on the row panel to the OnClickListener with the bound item. The walk row also
 * asks WalkDataUtils for a record in state 1. When one exists, the row shows a running walk with
 * its start time instead of the item's own description.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.List;

public class HomePageToolAdapter extends RecyclerView.Adapter<HomePageToolAdapter.ToolDeviceViewHolder> {

    public interface OnClickListener{
        void onClick(HomeDeviceData dataBean, String... params);
    }

    public OnClickListener listener;
    /**
     * Held by reference, not copied, so the adapter sees changes to the caller's list once it is
     * notified. getItemCount reads its size, so it must not be null.
     */
    public List<HomeDeviceData> toolDataList;

    public Context mContext;

    public HomePageToolAdapter(Context context,OnClickListener l,List<HomeDeviceData> dataBeans) {
        this.listener = l;
        this.mContext = context;
        this.toolDataList = dataBeans;
    }

    @NonNull
    @Override
    public ToolDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_tool_item,parent,false);
        return new ToolDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolDeviceViewHolder holder, int position) {
        // A null type throws NullPointerException at the switch. A type matching no case leaves
        // the reused holder showing what it was last bound with, though the click listener below
        // is still replaced.
        String type = toolDataList.get(position).getType();
        switch (type){
            case "remind":
                // Max lines, icon and name are set again in every case because holders are
                // recycled between types.
                holder.tvToolDes.setMaxLines(2);
                holder.ivToolIcon.setImageResource(R.drawable.agent_icon);
                holder.tvToolState.setText("");
                holder.tvToolName.setText(mContext.getResources().getString(R.string.Smart_reminder));
                // Falls back to the No_remind string when the item has no data or its data has no
                // description.
                if (toolDataList.get(position).getData() != null && toolDataList.get(position).getData().getDesc() != null){
                    holder.tvToolDes.setText(toolDataList.get(position).getData().getDesc());
                }else {
                    holder.tvToolDes.setText(mContext.getResources().getString(R.string.No_remind));
                }
                break;
            case "weight":
                holder.tvToolDes.setMaxLines(2);
                holder.ivToolIcon.setImageResource(R.drawable.healthy_feed);
                holder.tvToolState.setText("");
                holder.tvToolName.setText(mContext.getResources().getString(R.string.Health_feed));
                if (toolDataList.get(position).getData() != null && toolDataList.get(position).getData().getDesc() != null){
                    holder.tvToolDes.setText(toolDataList.get(position).getData().getDesc());
                }else {
                    holder.tvToolDes.setText(mContext.getResources().getString(R.string.Look_up_health_feed));
                }
                break;
            case "walkpet":
                holder.tvToolName.setText(mContext.getResources().getString(R.string.Walkdog));
                holder.ivToolIcon.setImageResource(R.drawable.walk_pet);
                // A non-null record in state 1 switches the row to its walking display. The
                // description then becomes the record's T1 time, parsed with a zone-offset date
                // pattern and reformatted as HH:mm.
                WalkData walkData = WalkDataUtils.getWalkDataByState(1);
                holder.tvToolDes.setMaxLines(1);
                if (walkData != null){
                    holder.tvToolState.setText(R.string.Walking_dog);
                    holder.tvToolState.setTextColor(CommonUtils.getColorById(R.color.device_normal));
                    holder.tvToolDes.setText(mContext.getResources().getString(R.string.Start_time)+" "
                            + DateUtil.getConvertDateString(walkData.getT1(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ","HH:mm"));
                }else{
                    if (toolDataList.get(position).getData() != null && toolDataList.get(position).getData().getDesc() != null){
                        // Here the description is read as a number in decimal text. It is turned
                        // back into a date string and then shortened for display through
                        // Walk_last_time_format.
                        String timeDes = toolDataList.get(position).getData().getDesc();
                        try {
                            String t1 = DateUtil.long2str(Long.valueOf(timeDes),"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            holder.tvToolDes.setText(String.format(mContext.getResources().getString(R.string.Walk_last_time_format)," "+ CommonUtils.getShortDisplayTimeFromDate(mContext, t1)));
                        }catch (Exception e){
                            holder.tvToolDes.setText(timeDes);
                        }
                    }else {
                        holder.tvToolDes.setText(mContext.getResources().getString(R.string.Walkdog_desc));
                    }
                    // Every case writes tvToolState, so clearing it here stops a reused holder
                    // from still showing the walking label.
                    holder.tvToolState.setText("");
                }
                break;
        }

        // The lambda reads the list at click time using the bind-time position, and passes no
        // extra params.
        holder.parentPanel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(toolDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return toolDataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public static class ToolDeviceViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout parentPanel;
        public TextView tvToolName;
        public TextView tvToolDes;
        public TextView tvToolState;
        public ImageView ivToolFlag;
        public ImageView ivToolIcon;

        public ToolDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            parentPanel = itemView.findViewById(R.id.rl_parent_panel);
            tvToolName = itemView.findViewById(R.id.tv_tool_name);
            tvToolDes = itemView.findViewById(R.id.tv_tool_des);
            tvToolState = itemView.findViewById(R.id.tv_tool_state);
            ivToolFlag = itemView.findViewById(R.id.iv_tool_flag);
            ivToolIcon = itemView.findViewById(R.id.iv_tool_icon);
        }
    }
}
