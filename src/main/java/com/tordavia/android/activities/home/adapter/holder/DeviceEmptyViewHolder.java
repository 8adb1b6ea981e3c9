package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;

/**
 * The card shown when the list holds no device: it only invites to add one (a tap goes to the
 * list's click listener). It can't be dragged.
 */
public class DeviceEmptyViewHolder extends BaseTouchViewHolder<DeviceCard> {

    public DeviceEmptyViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    public void updateData(DeviceCard deviceCard) {
    }
}
