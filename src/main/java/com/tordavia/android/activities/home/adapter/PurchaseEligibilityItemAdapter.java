/*
 * Lists PurchaseEligibility entries in a RecyclerView, each cell showing the entry's notice banner
 * message. Tapping a cell records its index in selectedPosition, passes the entry to the
 * OnClickListener, and then rebinds all rows. setData replaces the list reference and rebinds.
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

import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseEligibilityItemAdapter extends RecyclerView.Adapter<PurchaseEligibilityItemAdapter.BaseViewHolder> {

    public List<PurchaseEligibilityInfo.PurchaseEligibility> data = new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;
    /**
     * -1 means no cell has been tapped yet. A tap stores the bound row index, which callers can
     * read through this public field.
     */
    public int selectedPosition = -1;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<PurchaseEligibilityInfo.PurchaseEligibility> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it appear only after a notify call.
     */
    public void setData(List<PurchaseEligibilityInfo.PurchaseEligibility> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PurchaseEligibilityItemAdapter(Context mContext, List<PurchaseEligibilityInfo.PurchaseEligibility> data, OnClickListener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView controls when the cell enters
        // the hierarchy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_purchase_eligibility_item_cell, parent, false);
        BaseViewHolder holder = new PurchaseEligibilityItemViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof PurchaseEligibilityItemViewHolder) {
            if (data != null) {
                ((PurchaseEligibilityItemViewHolder)holder).tvName.setText(data.get(position).getNoticeBannerMsg());


                ((PurchaseEligibilityItemViewHolder)holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is stored before the callback, so a listener reading
                        // selectedPosition already sees the new value. The full rebind that
                        // follows refreshes every row.
                        selectedPosition = position;
                        listener.onSelect(data.get(position));
                        notifyDataSetChanged();
                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the current list. A null list must not be set while the adapter is attached,
        // because the count is read directly.
        return data.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the selection icon, label and clickable row container once per holder.
     */
    public static class PurchaseEligibilityItemViewHolder extends BaseViewHolder {

        public ImageView ivSelect;
        public TextView tvName;
        public LinearLayout llItem;

        public PurchaseEligibilityItemViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            tvName = view.findViewById(R.id.tv_name);
            llItem = view.findViewById(R.id.ll_item);
        }
    }








    /**
     * Delivers the tapped entry itself rather than its position.
     */
    public interface OnClickListener {
        void onSelect(PurchaseEligibilityInfo.PurchaseEligibility item);
    }

}
