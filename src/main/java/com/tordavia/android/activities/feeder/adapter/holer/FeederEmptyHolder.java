/*
 * Provides the placeholder row shown when a feeder list has no cards. Its constructor sizes the
 * row to fill the screen height left over after the status bar, title bar, bottom bar, week pager
 * and header. It binds no data and ignores clicks.
 */
package com.tordavia.android.activities.feeder.adapter.holer;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.feeder.model.FeederEmptyCard;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class FeederEmptyHolder extends BaseTouchViewHolder<FeederEmptyCard> implements View.OnClickListener {

    public FeederEmptyHolder(Activity activity, View itemView) {
        super(activity, itemView);
        // The dimension resources are floats in pixels, and the difference is truncated to an int.
        // For example, a 2000 px screen minus 60, 150, 150, 120 and 600 px leaves a 920 px row
        // that matches the parent's width.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (BaseApplication.displayMetrics.heightPixels - CommonUtils.getStatusHeight() - activity.getResources().getDimension(R.dimen.base_titleheight)
                - activity.getResources().getDimension(R.dimen.feeder_main_bottom_height)
                - activity.getResources().getDimension(R.dimen.week_pager_view_height)
                - activity.getResources().getDimension(R.dimen.feeder_main_header_height)));
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateData(FeederEmptyCard item) {
    }

    @Override
    public void onClick(View view) {

    }
}
