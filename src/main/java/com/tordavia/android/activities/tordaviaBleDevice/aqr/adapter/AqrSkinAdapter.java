/*
 * Shows the aquarium skin choices in a RecyclerView, with each item drawn as selected or
 * unselected from its own flag. The adapter keeps its own list, filled by the constructor and
 * refilled by setmSkinList. A tap reports only the item's position to the OnItemClick callback.
 * The caller looks up the skin and, if it changes the selection, pushes a new list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkin;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AqrSkinAdapter extends RecyclerView.Adapter<AqrSkinAdapter.AqrSkinViewHolder> {
    public Context mContext;
    public List<AqrSkin> mSkinList;
    public OnItemClick onItemClick;

    /**
     * addAll copies the caller's elements into a fresh ArrayList, so later adds or removals on the
     * caller's list do not reach the adapter until setmSkinList is called. A null list throws
     * here.
     */
    public AqrSkinAdapter(Context mContext, List<AqrSkin> mSkinList, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.mSkinList = new ArrayList<>();
        this.mSkinList.addAll(mSkinList);
        this.onItemClick = onItemClick;
    }

    /**
     * The list is refilled in place rather than replaced, and then every row is redrawn, because
     * no per-item change is worked out.
     */
    public void setmSkinList(List<AqrSkin> skinList) {
        mSkinList.clear();
        mSkinList.addAll(skinList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public AqrSkinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_aqr_skin, parent, false);
        return new AqrSkinViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AqrSkinViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AqrSkin skin = mSkinList.get(position);
        // A select value of 0 means unselected; any other value, including negatives, uses the
        // selected icon and the blue text.
        if (skin.getSelect() == 0) {
            holder.ivSkin.setImageResource(skin.getSkinIconResId());
            holder.tvSkinName.setTextColor(mContext.getResources().getColor(R.color.k3_home_gray));
        } else {
            holder.ivSkin.setImageResource(skin.getSkinSelectIconResId());
            holder.tvSkinName.setTextColor(mContext.getResources().getColor(R.color.t4_main_blue));
        }
        holder.tvSkinName.setText(skin.getSkinName());
        // The listener gets the position passed to this bind call, and a null callback makes taps
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onClick(position);
                }
            }
        });

        // four items per row across the screen width minus 32dp of margins
        int width = (BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(mContext, 32.0F)) / 4;
        // The cast needs ll_item_view's parent in item_aqr_skin to be a RelativeLayout, or it
        // throws ClassCastException. For example, at 1080 px wide and density 3, 32 dp is 96 px,
        // so each item is (1080 - 96) / 4 = 246 px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llItemView.getLayoutParams();
        lp.width = width;
        holder.llItemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mSkinList.size();
    }

    /**
     * Looks up the three child views once per inflated item, so binding does not search the layout
     * again.
     */
    public static class AqrSkinViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSkinName;
        public ImageView ivSkin;
        public LinearLayout llItemView;

        public AqrSkinViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSkinName = itemView.findViewById(R.id.tv_skin_name);
            ivSkin = itemView.findViewById(R.id.iv_skin);
            llItemView = itemView.findViewById(R.id.ll_item_view);
        }
    }

    /**
     * Receives the adapter position of the tapped item, not the AqrSkin itself.
     */
    public interface OnItemClick {
        void onClick(int position);
    }
}
