package com.tordavia.android.activities.device.adapter;

import android.content.Context;

import com.tordavia.android.model.Pet;

/**
 * The meals of a healthy-feed plan as listed in the plan's popup window; rows as in
 * {@link DeviceHealthFeedListAdapter}.
 */
public class DeviceHealthFeedWindowListAdapter extends DeviceHealthFeedListAdapter {

    public DeviceHealthFeedWindowListAdapter(Context context, Pet pet, OnClickListener listener) {
        super(context, pet, listener);
    }

    public interface OnClickListener extends DeviceHealthFeedListAdapter.OnClickListener {
    }
}
