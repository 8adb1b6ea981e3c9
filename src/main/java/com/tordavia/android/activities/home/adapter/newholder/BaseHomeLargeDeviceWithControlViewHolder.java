/*
 * Adds a control group (container, icon and label) on top of the consumable card holder and leaves
 * its wiring to subclasses.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.oversea.R;

public abstract class BaseHomeLargeDeviceWithControlViewHolder extends BaseHomeLargeDeviceWithConsumableViewHolder {
    /**
     * Stays -1 until a subclass assigns it; nothing in this class reads it.
     */
    public int showPosition = -1;
    public RelativeLayout rlControl;
    public ImageView ivControl;
    public TextView tvControl;

    public BaseHomeLargeDeviceWithControlViewHolder(@NonNull View itemView) {
        super(itemView);
        rlControl = itemView.findViewById(R.id.rl_control_device);
        ivControl = itemView.findViewById(R.id.iv_control_device);
        tvControl = itemView.findViewById(R.id.tv_control_device);
    }



}
