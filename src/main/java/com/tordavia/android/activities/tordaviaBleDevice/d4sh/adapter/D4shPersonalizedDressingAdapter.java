/*
 * Shows a device's attire items in a RecyclerView with at most one item selected. setDataList
 * marks the item matching the attire id stored in the device record looked up by deviceId and
 * typeCode. refreshSelectState moves the mark to a given id. Tapping an unselected row moves the
 * mark there and reports it to OnClickListener. Each row shows a Glide thumbnail whose background
 * frame reflects selection once the image loads, along with the name, a Care or Free tag and a
 * select mark.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every holder this adapter creates is a ServiceViewHolder. BaseRecordViewHolder is the shared
 * supertype that the generic parameter names.
 */
public class D4shPersonalizedDressingAdapter extends RecyclerView.Adapter<D4shPersonalizedDressingAdapter.BaseRecordViewHolder>{
    public Context mContext;
    public List<AttireListResult> dataList = new ArrayList<>();
    public OnClickListener listener;
    public long deviceId;
    public int typeCode;


    /**
     * Without a listener the rows cannot be selected by tapping, because the click handler returns
     * early when listener is null.
     */
    public D4shPersonalizedDressingAdapter(Context mContext, long deviceId, int typeCode) {
        this.mContext = mContext;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }

    public D4shPersonalizedDressingAdapter(Context mContext, long deviceId, int typeCode, OnClickListener listener) {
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

    public List<AttireListResult> getDataList() {
        return dataList;
    }

    /**
     * Marks the item whose id equals the record's attire id and clears every other item. If no
     * record is found, the flags stay as they arrived. The items are copied into dataList, so
     * adding to or removing from the caller's list later has no effect here, while the item
     * objects themselves are shared. A null list empties the adapter. No notify call is made, so
     * the caller must refresh the view.
     */
    public void setDataList(List<AttireListResult> list) {
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (d4shRecord.getSettings().getAttireId() == list.get(i).getId()) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
        }
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    /**
     * Selects by the attireId argument, not by the record's own id, but changes nothing unless a
     * record exists for this device. It notifies in both cases.
     */
    public void refreshSelectState(long attireId) {
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord != null && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (attireId == dataList.get(i).getId()) {
                    dataList.get(i).setSelect(true);
                } else {
                    dataList.get(i).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecordViewHolder viewHolder;
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.adapter_d4sh_personalized_dressing_item,parent,false);
        viewHolder = new ServiceViewHolder(holderView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecordViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // This check always passes for holders from onCreateViewHolder, so every row takes this
        // branch.
        if (holder instanceof ServiceViewHolder){
            ((ServiceViewHolder)holder).ivImg.setBackgroundResource(R.drawable.shape_setting_card_gray_new_bg);
            // The callback reads the item that was bound here, at the time the image
            // arrives.
            final AttireListResult boundItem = dataList.get(position);
            // The gray background stays until the image arrives, and it also stays if loading
            // fails. Returning false from both callbacks lets Glide still place the image into the
            // view itself.
            Glide.with(mContext).load(boundItem.getThumbnail()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (boundItem.isSelect()){
                        ((ServiceViewHolder)holder).ivImg.setBackgroundResource(R.drawable.shape_setting_card_selected_new_bg);
                    } else {
                        ((ServiceViewHolder)holder).ivImg.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
                    }
                    return false;
                }
            }).override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).into(((ServiceViewHolder)holder).ivImg);

            // The select mark updates at once, while the frame colour waits for the image.
            if (dataList.get(position).isSelect()){
                ((ServiceViewHolder)holder).ivSelect.setVisibility(View.VISIBLE);
            } else {
                ((ServiceViewHolder)holder).ivSelect.setVisibility(View.GONE);
            }

            ((ServiceViewHolder)holder).tvName.setText(dataList.get(position).getLocaleName());

            // Subscribed items show the Care label on orange, and the others show Free on blue.
            if (dataList.get(position).isSubscribe()){
                ((ServiceViewHolder)holder).tvSubscribe.setText(R.string.Care);
                ((ServiceViewHolder)holder).tvSubscribe.setBackgroundResource(R.drawable.solid_orange_2);
            } else {
                ((ServiceViewHolder)holder).tvSubscribe.setText(R.string.Free);
                ((ServiceViewHolder)holder).tvSubscribe.setBackgroundResource(R.drawable.solid_blue_2);
            }

            ((ServiceViewHolder)holder).rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping the row that is already selected does nothing, so the list never
                        // ends up with nothing selected. For example, with item 2 selected,
                        // tapping item 1 sets item 1 to true and item 2 to false, refreshes both
                        // rows, and reports item 1. position is the index at bind time.
                        if (!dataList.get(position).isSelect()) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (i == position) {
                                    dataList.get(i).setSelect(!dataList.get(i).isSelect());
                                    notifyItemChanged(i);
                                } else if (dataList.get(i).isSelect()) {
                                    dataList.get(i).setSelect(!dataList.get(i).isSelect());
                                    notifyItemChanged(i);
                                }
                            }
                            // isSelect is always true here, because the item was unselected before
                            // the loop and the loop flipped it.
                            listener.onClick(dataList.get(position), dataList.get(position).isSelect());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnClickListener {
        /**
         * Called only after a tap selects a new item, with isSelect true.
         */
        public void onClick(AttireListResult attireListResult, boolean isSelect);
        public void onPlayClick(AttireListResult attireListResult, int position);
        public void onLongClick(AttireListResult attireListResult, int position);
    }

    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(View view) {
            super(view);
        }
    }

    public static class ServiceViewHolder extends BaseRecordViewHolder {

        public ImageView ivImg;
        public ImageView ivSelect;
        public TextView tvSubscribe;
        public TextView tvName;
        public RelativeLayout rlRoot;

        /**
         * The view ids must exist in the row layout inflated in onCreateViewHolder.
         */
        public ServiceViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            ivSelect = view.findViewById(R.id.iv_select);
            tvSubscribe = view.findViewById(R.id.tv_subscribe);
            tvName = view.findViewById(R.id.tv_name);
            rlRoot = view.findViewById(R.id.rl_root_record_panel);
        }
    }

    public static class EmptyViewHolder extends BaseRecordViewHolder {
        public EmptyViewHolder(final View view) {
            super(view);
        }
    }
}
