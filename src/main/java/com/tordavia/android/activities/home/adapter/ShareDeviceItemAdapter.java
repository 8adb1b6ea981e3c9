/*
 * Shows shared devices in a RecyclerView, one row each with the device name, an optional "shared
 * from" line built from the sharing user's name, and an icon chosen by device type and id. A tap
 * passes the row's position to OnClickListener, and the caller looks the item up in its own list.
 * setData swaps in a new list reference and redraws every row.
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

import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceItemAdapter extends RecyclerView.Adapter<ShareDeviceItemAdapter.BaseViewHolder> {
    /**
     * The constructor always replaces this initial empty list with its argument.
     */
    public List<ShareDeviceData> data = new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;

    public ShareDeviceItemAdapter(Context mContext, List<ShareDeviceData> data, OnClickListener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<ShareDeviceData> getData() {
        return data;
    }

    /**
     * No copy is made: the adapter now holds httpResults itself, so later changes to that list
     * appear on the next bind or count.
     */
    public void setData(List<ShareDeviceData> httpResults) {
        this.data = httpResults;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShareDeviceItemAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_item_cell, parent, false);
        return new ShareDeviceItemAdapter.MyDeviceItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareDeviceItemAdapter.BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // onCreateViewHolder only creates MyDeviceItemViewHolder, so this check passes for every
        // holder it produced.
        if (holder instanceof MyDeviceItemViewHolder) {
            if (data != null) {
                ((MyDeviceItemViewHolder) holder).tvName.setText(data.get(position).getDeviceName());

                // A null user name hides the relation line. The line is set GONE or VISIBLE on
                // every bind, because a recycled row keeps its last visibility.
                if (data.get(position).getUserName() == null) {
                    ((MyDeviceItemViewHolder) holder).tvRelation.setVisibility(View.GONE);
                } else {
                    // Device_share_from is a format string, and the user name fills its
                    // placeholder.
                    String deviceFrom = mContext.getResources().getString(R.string.Device_share_from, data.get(position).getUserName());
                    ((MyDeviceItemViewHolder) holder).tvRelation.setVisibility(View.VISIBLE);
                    ((MyDeviceItemViewHolder) holder).tvRelation.setText(deviceFrom);
                }

                ((MyDeviceItemViewHolder) holder).ivImage.setBackgroundResource(IconUtils.getInstance().getNotificationDeviceIcon(data.get(position).getDeviceType(), data.get(position).getDeviceId()));
                ((MyDeviceItemViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // listener is called without a null check, so it must be set before rows
                        // are tapped; the position passed is the one captured at bind time.
                        listener.onClick(
                                position
                        );
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnClickListener {
        void onClick(int position);
    }


    /**
     * Finds the child views of layout_pet_item_cell once per inflated row.
     */
    public static class MyDeviceItemViewHolder extends BaseViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvRelation;
        public LinearLayout llItem;

        public MyDeviceItemViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvRelation = (TextView) view.findViewById(R.id.tv_relation);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }


    /**
     * Base holder type declared by the adapter; it adds nothing to RecyclerView.ViewHolder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }
}
