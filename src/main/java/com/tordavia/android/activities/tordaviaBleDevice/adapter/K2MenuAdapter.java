/*
 * Renders menu entries, each with an icon, a label, an optional mask overlay and a wave animation
 * around the icon that runs while the entry is marked as running. setData replaces the adapter's
 * own list and redraws everything. onBindViewHolder then styles each row from its K2MenuItem flags
 * (selected, mask, run) and forwards taps with the item and its position. The wave view is sized
 * from the icon's measured size in a one-shot layout listener, so its size follows whatever size
 * the icon's layout produces.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.cozy.widget.WaveView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2MenuItem;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class K2MenuAdapter extends RecyclerView.Adapter<K2MenuAdapter.K2MenuViewHolder> {


    public Context mContext;
    /**
     * Owned by the adapter: setData copies into it, and getData hands out this same live list, so
     * edits made through getData only show after a notify call.
     */
    public ArrayList<K2MenuItem> items;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public OnClickListener listener;

    public interface OnClickListener {
        void onViewClick(K2MenuItem item, int position);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<K2MenuItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<K2MenuItem> getData() {
        return items;
    }

    public K2MenuAdapter(Context mContext, OnClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    public static class K2MenuViewHolder extends RecyclerView.ViewHolder {
        public WaveView wvMenu;
        public ImageView k2MenuIcon;
        public TextView k2MenuText;
        public View k2MenuMask;
        public RelativeLayout k2MenuPanel;
        /**
         * Text colours from the layout, captured before any bind changes them, so the first row
         * can be reset to them after its holder has been recycled.
         */
        public ColorStateList defaultTextColors;

        public K2MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            wvMenu = itemView.findViewById(R.id.wv_menu);
            k2MenuIcon = itemView.findViewById(R.id.k2_menu_icon);
            k2MenuText = itemView.findViewById(R.id.k2_menu_text);
            defaultTextColors = k2MenuText.getTextColors();
            k2MenuMask = itemView.findViewById(R.id.k2_menu_mask);
            k2MenuPanel = itemView.findViewById(R.id.k2_menu_panel);
        }
    }

    @NonNull
    @Override
    public K2MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.k2_home_menu_item_layout, parent, false);
        return new K2MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K2MenuViewHolder holder, int position) {
        holder.k2MenuText.setText(items.get(position).getText());
        // Row 0 always keeps the layout's text colours; other rows use k2_main_green when selected
        // and walk_text otherwise.
        if (position != 0) {
            holder.k2MenuText.setTextColor(items.get(position).isSelected() ? mContext.getResources().getColor(R.color.k2_main_green) : mContext.getResources().getColor(R.color.walk_text));
        } else {
            holder.k2MenuText.setTextColor(holder.defaultTextColors);
        }
        holder.k2MenuIcon.setImageResource(items.get(position).isSelected() ? items.get(position).getGreenIcon() : items.get(position).getWhiteIcon());
        if (items.get(position).isMask()) {
            holder.k2MenuMask.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the mask
            // is shown.
            holder.k2MenuMask.setVisibility(View.INVISIBLE);
        }
        holder.k2MenuPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(items.get(position), position);
                }
            }
        });
        holder.wvMenu.setColor(mContext.getResources().getColor(R.color.k2_main_green));
        // Waits until the icon has been measured; the listener removes itself after the first
        // pass, so it runs once per bind.
        holder.k2MenuIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = holder.wvMenu.getLayoutParams();
                // The wave extends 28 dp beyond the icon in each dimension: a 100 by 100 px icon
                // at density 2 gives a 156 by 156 px wave, with an image width of 80 px.
                layoutParams.width = holder.k2MenuIcon.getWidth() + ArmsUtils.dip2px(mContext, 28);
                layoutParams.height = holder.k2MenuIcon.getHeight() + ArmsUtils.dip2px(mContext, 28);
                holder.wvMenu.setLayoutParams(layoutParams);
                holder.wvMenu.setDelayMilliseconds(80);
                holder.wvMenu.setImgWidth(holder.k2MenuIcon.getWidth() - 20);
                holder.k2MenuIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // stop runs before hiding, so a holder recycled from a running row does not keep
        // animating.
        if (items.get(position).isRun()) {
            holder.wvMenu.setVisibility(View.VISIBLE);
            holder.wvMenu.start();
        } else {
            holder.wvMenu.stop();
            holder.wvMenu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
