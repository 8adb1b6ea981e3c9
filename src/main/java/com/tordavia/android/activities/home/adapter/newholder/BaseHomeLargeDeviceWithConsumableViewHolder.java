/*
 * Extends the large card holder with views for two consumable slots, each a container with a name
 * text and a content text. They are looked up once in the constructor, so subclasses only set text
 * and visibility when binding; layouts without a slot leave those fields null.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.oversea.R;

public abstract class BaseHomeLargeDeviceWithConsumableViewHolder extends BaseHomeLargeDeviceViewHolder {
    public TextView tvConsumableContentOne;
    public TextView tvConsumableContentTwo;
    public TextView tvConsumableNameOne;
    public TextView tvConsumableNameTwo;
    public LinearLayout llConsumableContentOne;
    public LinearLayout llConsumableContentTwo;

    public BaseHomeLargeDeviceWithConsumableViewHolder(@NonNull View itemView) {
        super(itemView);
        tvConsumableContentOne = itemView.findViewById(R.id.tv_consumable_one_content);
        tvConsumableContentTwo = itemView.findViewById(R.id.tv_consumable_two_content);
        tvConsumableNameOne = itemView.findViewById(R.id.tv_consumable_one_name);
        tvConsumableNameTwo = itemView.findViewById(R.id.tv_consumable_two_name);
        llConsumableContentOne = itemView.findViewById(R.id.ll_consumable_one);
        llConsumableContentTwo = itemView.findViewById(R.id.ll_consumable_two);
    }

}
