/*
 * Binds a list of DeviceMenu entries to a RecyclerView, one holder per entry with a name and an
 * icon. The tapped entry is passed to an OnClickListener given at construction. The list is held
 * as given, and a null list yields no items.
 */
package com.tordavia.android.activities.home.adapter;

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
import com.tordavia.android.activities.home.mode.DeviceMenu;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The device models that can be added, as a grid of picture and name; a tap hands the model to the
 * listener.
 */
public class DeviceMenuAdapter extends RecyclerView.Adapter<DeviceMenuAdapter.MenuViewHolder> {

    /**
     * Must be an Activity context, because onBindViewHolder casts it to reach the application's
     * image loader.
     */
    private final Context mContext;
    private final OnClickListener listener;
    private final List<DeviceMenu> deviceList;

    public DeviceMenuAdapter(Context context, OnClickListener listener, List<DeviceMenu> deviceList) {
        this.mContext = context;
        this.listener = listener;
        this.deviceList = deviceList;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_device_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // Positions come from RecyclerView and stay below getItemCount, so get stays in range.
        DeviceMenu menu = deviceList.get(position);
        holder.tvName.setText(menu.getNameRes());
        ((BaseApplication) ((Activity) mContext).getApplication()).getAppComponent().imageLoader()
                .loadImage(mContext, GlideImageConfig.builder()
                        .url(menu.getIconRes())
                        .imageView(holder.ivIcon)
                        .build());
        // A new click listener is set on each bind, so a recycled view always reports the entry it
        // shows now.
        holder.itemView.setOnClickListener(v -> {
            // With no listener, taps are ignored.
            if (listener != null) {
                listener.onViewClick(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnClickListener {
        void onViewClick(DeviceMenu menu);
    }
}
