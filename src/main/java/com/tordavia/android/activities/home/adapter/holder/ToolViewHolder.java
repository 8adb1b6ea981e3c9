/*
 * Fills the tool cards on the home list by view type: health feed (1000), smart reminder (1001)
 * and walk dog (1002). After the base class binds, the notice flag is hidden and each case sets
 * the icon, title and description, falling back to a localized default when the card's data or its
 * desc is null. The walk dog card also looks for an ongoing walk through WalkDataUtils and can
 * show a "new" badge based on a stored preference flag. Any other view type keeps what the base
 * class set.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class ToolViewHolder extends BaseDeviceViewHolder {
    Activity activity;

    public ToolViewHolder(Activity context, View itemView, IRecyclerItemClickListener iRecyclerItemClickListener) {
        super(context, itemView, iRecyclerItemClickListener);
        activity = context;
    }

    @Override
    public void updateData(DeviceCard t) {
        super.updateData(t);
        // Hidden on every bind so that only the walk dog branch, which may show it again, displays
        // it.
        noticeFlag.setVisibility(View.GONE);
        switch (t.getViewType()) {
            // health feed card
            case 1000:
                icon.setImageResource(R.drawable.health_feed);
                name.setText(activity.getText(R.string.Health_feed));
                if (t.getDeviceData().getData() != null && t.getDeviceData().getData().getDesc() != null) {
                    desc.setText(t.getDeviceData().getData().getDesc());
                } else {
                    desc.setText(activity.getText(R.string.Look_up_health_feed));
                }
                break;
            // smart reminder card
            case 1001:
                icon.setImageResource(R.drawable.reminder);
                name.setText(activity.getText(R.string.Smart_reminder));
                if (t.getDeviceData().getData() != null && t.getDeviceData().getData().getDesc() != null) {
                    desc.setText(t.getDeviceData().getData().getDesc());
                } else {
                    desc.setText(activity.getText(R.string.No_remind));
                }
                break;
            // walk dog card
            case 1002:
                icon.setImageResource(R.drawable.walkdog);
                name.setText(activity.getText(R.string.Walkdog));
                // A walk in state 1 is treated as ongoing: the status shows walking in the normal
                // colour, and the start timestamp is reformatted from the ISO pattern to HH:mm.
                WalkData walkData = WalkDataUtils.getWalkDataByState(1);
                if (walkData != null) {
                    state.setText(R.string.Walking_dog);
                    state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
                    desc.setText(activity.getString(R.string.Start_time) + " " + DateUtil.getConvertDateString(walkData.getT1(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
                } else {
                    // Desc holds a numeric string; it is turned into an ISO timestamp, then into a
                    // short display time placed in the last-walk format.
                    if (t.getDeviceData().getData() != null && t.getDeviceData().getData().getDesc() != null) {
                        String time = t.getDeviceData().getData().getDesc();
                        String longTime = null;
                        try {
                            longTime = DateUtil.long2str(Long.valueOf(time), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            desc.setText(String.format(activity.getString(R.string.Walk_last_time_format), " " + CommonUtils.getShortDisplayTimeFromDate(mActivity, longTime)));
                        } catch (Exception e) {
                            desc.setText(time);
                        }

                    } else {
                        desc.setText(activity.getText(R.string.Walkdog_desc));
                    }
                    // Status text is cleared when no walk is in progress.
                    state.setText("");
                }
                // Badge is shown while the "hasWalkdog" preference is not true.
                if (!DataHelper.getBooleanSF(activity, "hasWalkdog")) {
                    noticeFlag.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_icon));
                    noticeFlag.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
