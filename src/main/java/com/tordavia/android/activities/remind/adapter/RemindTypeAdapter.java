/*
 * Shows reminder types in a RecyclerView as an icon and a name, and forwards taps on an item or
 * its delete icon to an optional OnClickListener. An edit-mode flag is set at construction or
 * through changeEditMode, which rebinds every item. In edit mode the delete icon shows only on
 * types whose isCustom is 2, and the type with id "9" and isCustom 1 is hidden. Icons load through
 * the application's image loader, which needs the context to be an Activity whose application is a
 * BaseApplication.
 */
package com.tordavia.android.activities.remind.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;

import java.util.List;

public class RemindTypeAdapter extends RecyclerView.Adapter<RemindTypeAdapter.RemindTypeViewHolder> {
    public Context mContext;
    public List<RemindType> dataList;
    public OnClickListener onClickListener;
    /**
     * Off unless the four-argument constructor or changeEditMode turns it on.
     */
    public boolean isEditMode = false;
    public RemindTypeAdapter(Context context, List<RemindType> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public RemindTypeAdapter(Context context, List<RemindType> list, OnClickListener onClickListener) {
        this.mContext = context;
        this.dataList = list;
        this.onClickListener = onClickListener;
    }
    public RemindTypeAdapter(Context context, List<RemindType> list, OnClickListener onClickListener, boolean isEditMode) {
        this.mContext = context;
        this.dataList = list;
        this.onClickListener = onClickListener;
        this.isEditMode = isEditMode;
    }

    //编辑
    public void changeEditMode(boolean isEdit){
        this.isEditMode = isEdit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RemindTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached; RecyclerView adds the view itself.
        return new RemindTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_remind_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemindTypeViewHolder holder, int position) {
        RemindType remindType = dataList.get(position);
        holder.tvType.setText(remindType.getName());
        ((BaseApplication) ((Activity) mContext).getApplication()).getAppComponent().imageLoader()
                .loadImage(mContext, GlideImageConfig.builder()
                        .url(remindType.getImg())
                        .imageView(holder.ivType)
                        .errorPic(R.drawable.default_image_middle)
                        .build());
        // The listeners capture the bound RemindType rather than the position, so callbacks
        // receive the object shown in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; the two-argument constructor leaves it null, and then
                // taps do nothing.
                if (onClickListener != null) {
                    onClickListener.onItemClick(remindType);
                }
            }
        });

        // Both branches set visibility because holders are reused across types and mode changes.
        if(isEditMode &&  remindType.getIsCustom() == 2){
            holder.ivDelete.setVisibility(View.VISIBLE);
        }else{
            holder.ivDelete.setVisibility(View.GONE);
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onDelete(remindType);
                }
            }
        });

        // The hidden item is still counted by getItemCount; only its view is set to GONE.
        if(isEditMode && remindType.getId().equals("9") && remindType.getIsCustom() == 1){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the icon, the name and the delete icon of one item view.
     */
    public class RemindTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivType;
        public TextView tvType;
        public ImageView ivDelete;

        public RemindTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_type);
            tvType = itemView.findViewById(R.id.tv_type);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnClickListener {
        void onItemClick(RemindType remindType);

        void onDelete(RemindType remindType);
    }
}
