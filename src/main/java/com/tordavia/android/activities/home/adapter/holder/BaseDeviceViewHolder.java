/*
 * Base holder for DeviceCard list rows. The constructor passes context and click listener to
 * BaseTouchViewHolder and finds the icon, name, description, state and new-flag views by id.
 * updateData does nothing at this level.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.oversea.R;

public abstract class BaseDeviceViewHolder extends BaseTouchViewHolder<DeviceCard>{

    protected ImageView icon;
    protected TextView name;
    protected TextView desc;

    protected TextView state;
    protected ImageView noticeFlag;

    public BaseDeviceViewHolder(Activity context, View itemView, IRecyclerItemClickListener listener) {
        super(context, itemView, listener);
        icon = (ImageView) itemView.findViewById(R.id.dev_icon);
        name = (TextView) itemView.findViewById(R.id.dev_name);
        desc = (TextView) itemView.findViewById(R.id.dev_desc);

        state = (TextView) itemView.findViewById(R.id.dev_state);
        noticeFlag = (ImageView) itemView.findViewById(R.id.dev_new_flag);
        // Caps the name at half the screen width, for example 540 px on a 1080 px wide screen.
        name.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 2);

    }

    @Override
    public void updateData(DeviceCard deviceCard) {

    }
}
