/*
 * Shows a list of device groups in a RecyclerView, one row per group, each with a title and its
 * own nested device list built from MyDeviceItemAdapter. A tap on a nested device goes out through
 * OnClickListener as the group's row index plus the device's index in that group. The adapter
 * keeps a reference to the caller's list, so setDataList is the call that swaps the data and
 * redraws every row.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MyDevicesAdapter extends RecyclerView.Adapter<MyDevicesAdapter.BaseViewHolder> {
    /**
     * The list reference is stored, not copied, so edits the caller makes to it show only after a
     * notify call such as setDataList.
     */
    public List<MyDeviceData> dataList= new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;

    public MyDevicesAdapter(Context mContext, List<MyDeviceData> dataList, OnClickListener listener) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks get the group's index in dataList and the device's index within that group's
     * devices.
     */
    public interface OnClickListener{
        void onSelect(final int groupPosition, final int devicePosition);
    }

    public void clearAllSelected(){
        notifyDataSetChanged();
    }

    public void setSelected(final int groupPosition, final int devicePosition){
        notifyDataSetChanged();
    }

    public int getSelectCount(){
        int count = 0;

        return count;
    }

    public List<MyDeviceData> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyDeviceData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }




    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_select_list_cell,parent,false);
        return new MyDevicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof MyDevicesViewHolder){
            // Null and empty device lists are treated alike: the device container is hidden and no
            // nested adapter is set.
            if (dataList.get(position).getDevices() == null || dataList.get(position).getDevices().size() == 0){
                ((MyDevicesViewHolder) holder).rlView.setVisibility(View.GONE);
            }else {
                ((MyDevicesViewHolder) holder).rlView.setVisibility(View.VISIBLE);
                ((MyDevicesViewHolder) holder).interceptRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                ((MyDevicesViewHolder) holder).interceptRecyclerView.setAdapter(new MyDeviceItemAdapter(mContext, dataList.get(position).getDevices(), new MyDeviceItemAdapter.OnClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // position is the row this nested adapter was built for, and a new nested
                        // adapter is made on every bind; so tapping the third device of the second
                        // group reports (1, 2).
                        listener.onSelect(position,pos);
                    }
                }));
            }
            // Groups the user does not own are marked as shared
            if (FamilyUtils.getInstance().isAppointFamilyOwner(mContext, dataList.get(position).getGroupId())) {
                ((MyDevicesViewHolder) holder).tvTitle.setText(dataList.get(position).getGroupName());
            }else {
                ((MyDevicesViewHolder) holder).tvTitle.setText(dataList.get(position).getGroupName() + "（" + mContext.getResources().getString(R.string.Mate_share_setting) + "）");
            }
        }
    }

    /**
     * One row per group, whatever number of devices each group holds.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds its views once at creation, so binding does not search the layout again.
     */
    public static class MyDevicesViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public InterceptRecyclerView interceptRecyclerView;
        public RelativeLayout rlView;
        public MyDevicesViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            interceptRecyclerView = itemView.findViewById(R.id.rv_list);
            rlView = itemView.findViewById(R.id.rl_view);
        }
    }

    /**
     * Shared holder type for the adapter, while onBindViewHolder fills only MyDevicesViewHolder
     * and leaves any other holder as it is.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
