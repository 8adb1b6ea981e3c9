/*
 * Shows devices in a RecyclerView. Each row has a type icon, the device name and, when the device
 * is shared, a line naming the users it is shared with. All rows use one layout and one holder
 * type. setData replaces the list and redraws every row, and a tap on a row reports its position
 * to the OnClickListener given by the caller.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceItemAdapter extends RecyclerView.Adapter<MyDeviceItemAdapter.BaseViewHolder> {

    public Context mContext;

    public List<MyDeviceData.DeviceData> data = new ArrayList<>();
    public OnClickListener listener;

    /**
     * The given list replaces the empty default, so a null list is accepted. getItemCount then
     * reports 0 and binding is skipped.
     */
    public MyDeviceItemAdapter(Context context, List<MyDeviceData.DeviceData> data, OnClickListener listener) {
        //初始化数据
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<MyDeviceData.DeviceData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws every row.
     */
    public void setData(List<MyDeviceData.DeviceData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params from
        // its XML root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_item_cell, parent, false);
        BaseViewHolder holder = new MyDeviceItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //普通布局
        if (holder instanceof MyDeviceItemViewHolder && data != null) {
            MyDeviceItemViewHolder itemViewHolder = (MyDeviceItemViewHolder) holder;
            itemViewHolder.tvName.setText(data.get(position).getDeviceName());
            // A null or empty share list hides the relation line. For example, names Ann, null and
            // Bo produce the Share_to_other text followed directly by Ann,Bo, with no space added.
            if (data.get(position).getShareUsers() != null && data.get(position).getShareUsers().size() != 0) {
                String deviceShareInfor = mContext.getResources().getString(R.string.Share_to_other);
                itemViewHolder.tvRelation.setVisibility(View.VISIBLE);
                // Users with a null name are skipped. Share_to_other is followed by the names,
                // with a comma between each pair of kept names.
                String separator = "";
                for (MyDeviceData.DeviceData.ShareUser user : data.get(position).getShareUsers()) {
                    if (user.getUserName() != null) {
                        // The comma goes before every kept name except the first.
                        deviceShareInfor += separator + user.getUserName();
                        separator = ",";
                    }
                }
                itemViewHolder.tvRelation.setText(deviceShareInfor);
            } else {
                itemViewHolder.tvRelation.setVisibility(View.GONE);
            }
            // A new click handler is attached on every bind. It passes the position captured at
            // bind time to listener.
            itemViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(position);
                }
            });
            // IconUtils chooses the icon from both the device type and the device id, and it is
            // set as the view's background rather than its image.
            itemViewHolder.ivImage.setBackgroundResource(IconUtils.getInstance().getNotificationDeviceIcon(data.get(position).getDeviceType(), data.get(position).getDeviceId()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Base type for the adapter's holders. onCreateViewHolder always creates the
     * MyDeviceItemViewHolder subclass, which onBindViewHolder checks for before binding.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static class MyDeviceItemViewHolder extends BaseViewHolder {

        public ImageView ivImage;
        public TextView tvName, tvRelation;
        public LinearLayout llItem;

        public MyDeviceItemViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvRelation = (TextView) view.findViewById(R.id.tv_relation);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
