/*
 * Shows one row per FamilyInfor, each with a title and a nested list of that family's devices
 * (type 1) or pets (type 2) drawn by PetOrDeviceItemAdapter. A tap inside a nested list reaches
 * the listener as the family row index plus the child index. The title gets a share-setting suffix
 * unless the current user owns the family or its group id is -1. A row whose chosen child list is
 * null or empty keeps only its title.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AllPetsOrDevicesAdapter extends RecyclerView.Adapter<AllPetsOrDevicesAdapter.BaseViewHolder> {
    /**
     * The constructor and setDataList store the caller's list itself, so the adapter reads that
     * list directly.
     */
    public List<FamilyInfor> dataList = new ArrayList<>();
    public Context mContext;
    public OnClickListener listener;
    /**
     * 1 selects device lists, 2 selects pet lists; any other value binds only the title and leaves
     * the nested area as the layout sets it.
     */
    public int type;


    public AllPetsOrDevicesAdapter(Context context, List<FamilyInfor> dataList, OnClickListener listener, int type) {
        this.dataList = dataList;
        this.mContext = context;
        this.listener = listener;
        this.type = type;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onSelect(int position, int childPosition);

    }

    /**
     * Only asks for a full rebind.
     */
    public void clearAllSelected() {
        notifyDataSetChanged();
    }


    /**
     * Ignores both indexes and only asks for a full rebind.
     */
    public void setSelected(int position,int childPosition) {
        notifyDataSetChanged();
    }

    /**
     * Always returns 0.
     */
    public int getSelectCount() {
        return 0;
    }

    public List<FamilyInfor> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setDataList(List<FamilyInfor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_select_list_cell, parent, false);
        return new AllPetsOrDevicesViewHolder(view);
    }


    /**
     * Silences the lint warning about using the bind position inside a callback; the callback
     * keeps the index from bind time, so it is accurate only while the row is not moved without a
     * rebind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof AllPetsOrDevicesViewHolder) {
            if (type == 1) {
                // A null or empty device list hides the nested area; otherwise each bind builds a
                // new layout manager and a new child adapter.
                if (dataList.get(position).getDeviceList() != null
                        && dataList.get(position).getDeviceList().size() != 0) {
                    ((AllPetsOrDevicesViewHolder) holder).rlView.setVisibility(View.VISIBLE);
                    ((AllPetsOrDevicesViewHolder) holder).interceptRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ((AllPetsOrDevicesViewHolder) holder).interceptRecyclerView.setAdapter(new PetOrDeviceItemAdapter(mContext, dataList.get(position), new PetOrDeviceItemAdapter.OnClickListener() {
                        @Override
                        public void onSelect(int childPosition) {
                            // Forwards the child index together with this row's bind-time
                            // position, e.g. third device of the second family gives onSelect(1,
                            // 2).
                            listener.onSelect(position,childPosition);
                        }
                    },type));
                } else {
                    ((AllPetsOrDevicesViewHolder) holder).rlView.setVisibility(View.GONE);

                }
            } else if (type == 2) {
                // Same rules as the device branch, applied to the pet list.
                if (dataList.get(position).getPetList() != null
                        && dataList.get(position).getPetList().size() != 0) {
                    ((AllPetsOrDevicesViewHolder) holder).rlView.setVisibility(View.VISIBLE);
                    ((AllPetsOrDevicesViewHolder) holder).interceptRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ((AllPetsOrDevicesViewHolder) holder).interceptRecyclerView.setAdapter(new PetOrDeviceItemAdapter(mContext, dataList.get(position), new PetOrDeviceItemAdapter.OnClickListener() {
                        @Override
                        public void onSelect(int childPosition) {
                            listener.onSelect(position,childPosition);
                        }
                    },type));
                } else {
                    ((AllPetsOrDevicesViewHolder) holder).rlView.setVisibility(View.GONE);
                }
            }
            // The user id is a String and owner is converted to match; e.g. id "42" with owner 42
            // shows the plain name, while owner 7 with group id 5 shows the name plus the share
            // text in full-width brackets.
            if ((UserInforUtils.getUser().getId().equals(String.valueOf(dataList.get(position).getOwner()))|| dataList.get(position).getGroupId()== -1)){
                ((AllPetsOrDevicesViewHolder) holder).tvTitle.setText(dataList.get(position).getName());
            }else {
                ((AllPetsOrDevicesViewHolder) holder).tvTitle.setText(dataList.get(position).getName()+"（" +mContext.getResources().getString(R.string.Mate_share_setting)+"）");
            }
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields bind views from layout_family_select_list_cell; rv_list holds the nested list and
     * rl_view wraps it.
     */
    public static class AllPetsOrDevicesViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public InterceptRecyclerView interceptRecyclerView;
        public RelativeLayout rlView;

        public AllPetsOrDevicesViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            interceptRecyclerView = itemView.findViewById(R.id.rv_list);
            rlView = itemView.findViewById(R.id.rl_view);
            // Aligns the title to END when CommonUtils.isLanguageIsIw() is true, otherwise to
            // START.
            if (CommonUtils.isLanguageIsIw()) {
                tvTitle.setGravity(Gravity.END);
            } else {
                tvTitle.setGravity(Gravity.START);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per family entry.
        return dataList.size();
    }
}
