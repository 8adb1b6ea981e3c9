/*
 * Base view holder for large home-screen device cards. The constructor looks up the shared card
 * views once, and each concrete subclass fills them in its updateData for the item bound at a
 * position. The set...DeviceState helpers all write to rlDeviceState and tvDeviceState, so
 * whichever helper runs last decides the badge; the caller sets the text and any padding around
 * them. setIsEmptyView switches the card between a skeleton placeholder over rootView and the real
 * content, creating the placeholder on first use and reusing it afterwards.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleRelativeLayout;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.ym521.skeleton.Skeleton;
import com.ym521.skeleton.core.ViewSkeletonScreen;

public abstract class BaseHomeLargeDeviceViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public TextView tvTime;
    public TextView tvMode;

    public RelativeLayout rlEmptyView;
    public TextView tvTimePrompt;
    public View parentPanel;
    public TextView tvDeviceName;
    public ImageView ivDeviceIcon;
    public RelativeLayout rlDeviceState;
    public TextView tvDeviceState;
    public RelativeLayout rlConsumableTip;
    public LinearLayout llConsumableTip;
    public ImageView ivRedPoint;
    public RelativeLayout rootView;
    public CircleRelativeLayout allParentPanel;
    /**
     * Null until the first setIsEmptyView(true); after that it is kept, so later empty binds only
     * call show() and non-empty binds can call hide() on it.
     */
    public ViewSkeletonScreen viewSkeletonScreen;

    public BaseHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.rl_rootview);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvMode = itemView.findViewById(R.id.tv_mode);
        rlEmptyView = itemView.findViewById(R.id.rl_empty_view);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        parentPanel = itemView.findViewById(R.id.rl_parent_panel);
        allParentPanel = itemView.findViewById(R.id.ll_parent_panel);
        tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
        rlDeviceState = itemView.findViewById(R.id.rl_device_state);
        tvDeviceState = itemView.findViewById(R.id.tv_device_state);
        rlConsumableTip = itemView.findViewById(R.id.rl_consumable_tip);
        llConsumableTip = itemView.findViewById(R.id.ll_consumable_tip);
        ivRedPoint = itemView.findViewById(R.id.iv_red_point);
        // findViewById returns null when the inflated layout has no view with that id, so the
        // corner radius is applied only to layouts that include this panel; other fields can
        // likewise be null for layouts that lack them.
        if (allParentPanel != null) {
            allParentPanel.setRadius(26);
        }
    }

    /**
     * Called on each bind. Implementations must set every view they touch in all branches, because
     * the holder is reused for other items and keeps earlier text, visibility and drawables.
     */
    public abstract void updateData(HomeDeviceData data, int postion, NewCardOnClickListener onClickListener);

    /**
     * Drag hooks from ItemTouchHelperViewHolder; large cards give no visual feedback on select or
     * clear.
     */
    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }

    /**
     * Blurs with fixed parameters through BlurUtils, using the item view's context.
     */
    public final Bitmap createBlurBitmap(Bitmap srcBitmap) {
        return BlurUtils.blur(itemView.getContext(), srcBitmap, 10, 0.125f);
    }

    /**
     * The warning and unconnected states share the warning icon and differ only in red versus gray
     * badge background; the caller sets the text.
     */
    public void setWarnDeviceState() {
        setTextDrawable(tvDeviceState, R.drawable.home_item_warn_white_icon);
        rlDeviceState.setVisibility(View.VISIBLE);
        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_red);
    }

    public void setUnconnectDeviceState() {
        setTextDrawable(tvDeviceState, R.drawable.home_item_warn_white_icon);
        rlDeviceState.setVisibility(View.VISIBLE);
        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_gray);
    }

    public void setUpdatingDeviceState() {
        rlDeviceState.setVisibility(View.VISIBLE);
        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_blue);
        setTextDrawable(tvDeviceState, R.drawable.upgrading_icon);
    }

    /**
     * Puts the icon to the right of the text when CommonUtils.isLanguageIsIw() is true and to the
     * left otherwise. Only the warning, unconnected and updating states go through this, so only
     * their icons flip with the language.
     */
    public void setTextDrawable(TextView textView, int resource) {
        if (CommonUtils.isLanguageIsIw()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
        }
    }

    /**
     * Clears any icon left by a previous state, keeping the blue background that the updating
     * state also uses.
     */
    public void setWorkingDeviceState() {
        rlDeviceState.setVisibility(View.VISIBLE);
        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_blue);
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Sets the power-off icon on the left directly, bypassing setTextDrawable, so this icon does
     * not move to the right when isLanguageIsIw() is true.
     */
    public void setPowerDeviceState() {
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.home_item_power_off_white_icon), null, null, null);
        rlDeviceState.setVisibility(View.VISIBLE);
        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_gray);
    }

    public void setIsEmptyView(boolean isEmpty) {
        if (isEmpty) {
            if (viewSkeletonScreen == null) {
                viewSkeletonScreen = Skeleton.bind(rootView)
                        .load(R.layout.home_card_large_skeleton_view_item)
                        .angle(20)
                        .duration(1000)
                        .color(R.color.ffffff_with_24_alpha)
                        .show();
            } else {
                viewSkeletonScreen.show();
            }
            // In the empty state the red dot is hidden too. rlEmptyView is hidden in both
            // branches, so it is never left visible after this call.
            ivRedPoint.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.GONE);
        } else {
            if (viewSkeletonScreen != null) {
                viewSkeletonScreen.hide();
            }
            rlEmptyView.setVisibility(View.GONE);
        }
    }
}
