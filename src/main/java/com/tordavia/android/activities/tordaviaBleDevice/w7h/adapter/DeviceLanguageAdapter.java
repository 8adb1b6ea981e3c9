/*
 * Shows one row per language option with its name, and a check mark on the row whose locale equals
 * defaultLanguage. A tap sends the row's locale and adapter position to the OnItemClickListener.
 * setDefaultLanguage only stores the value, so refreshData or another notify call must follow
 * before the check mark moves on rows that are already bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.LayoutDeviceLanguageItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the languages a device can speak; the device's current one is checked. Tapping a row
 * reports its locale.
 */
public class DeviceLanguageAdapter extends RecyclerView.Adapter<DeviceLanguageAdapter.LanguageViewHolder> {

    public Context mContext;
    public List<LanguageSettingActivity.LanguageMode> dataList;
    /**
     * Compared with each row's locale by equals, so both must use the same string form; while it
     * is null, no row is checked.
     */
    public String defaultLanguage;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * position is the holder's adapter position at tap time, which can differ from the
         * position it was bound at if the list changed since.
         */
        void onItemClick(View view, String language, int position);
    }

    public DeviceLanguageAdapter(Context context, List<LanguageSettingActivity.LanguageMode> dataList, OnItemClickListener listener) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount never fails.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.listener = listener;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void refreshData(List<LanguageSettingActivity.LanguageMode> list) {
        dataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutDeviceLanguageItemBinding.inflate(LayoutInflater.from(mContext), parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        LanguageSettingActivity.LanguageMode mode = dataList.get(position);
        holder.tvName.setText(mode.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether the row is
        // checked or not.
        holder.ivSelect.setVisibility(mode.getLocale() != null && mode.getLocale().equals(defaultLanguage) ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on each bind, replacing the one from the row's last use, so a
        // tap reports the mode bound now.
        holder.itemView.setOnClickListener(v -> {
            // The current language is not sent again.
            if (listener != null && !mode.getLocale().equals(defaultLanguage)) {
                listener.onItemClick(v, mode.getLocale(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivSelect;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.language_name);
            ivSelect = itemView.findViewById(R.id.icon_language_select);
        }
    }
}
