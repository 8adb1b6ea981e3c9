package com.tordavia.android.activities.virtual.t4.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.shopify.sample.util.MallUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4HomeDeviceView;
import com.tordavia.oversea.R;

/**
 * The device card of the demo T4: the real T4 card, fed with the stored demo data, plus a line for
 * the demo's own states (cleaning, maintenance since) and a link to buy the device.
 */
public class VirtualT4HomeDeviceView extends T4HomeDeviceView {

    private TextView demoStateView;
    private TextView buyView;

    public VirtualT4HomeDeviceView(Context context) {
        this(context, null);
    }

    public VirtualT4HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        demoStateView = new TextView(context);
        demoStateView.setVisibility(GONE);
        addView(demoStateView, 1);
        buyView = new TextView(context);
        buyView.setText(R.string.Buy_immediately);
        buyView.setVisibility(GONE);
        addView(buyView);
    }

    /**
     * The product page of the T4; without one the link is hidden.
     */
    public void setBuyUrl(String url) {
        buyView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        buyView.setOnClickListener(v -> MallUtils.goToWebOrProductDetail(getContext(), url, 2));
    }

    /**
     * Shows that the demo box is cleaning, until the next record without work replaces it.
     */
    public void showCleanGif() {
        demoStateView.setText(R.string.Cleaning);
        demoStateView.setVisibility(VISIBLE);
    }

    /**
     * Shows since when (millis) the demo box is in maintenance mode.
     */
    public void setMaintenanceTime(long time) {
        demoStateView.setText(getContext().getString(R.string.Maintenance_mode) + " " + DateFormat.getTimeFormat(getContext()).format(time));
        demoStateView.setVisibility(VISIBLE);
    }

    @Override
    public void setT4Record(T4Record record) {
        super.setT4Record(record);
        if (record != null && record.getState() != null && record.getState().getWorkState() == null) {
            demoStateView.setVisibility(GONE);
        }
    }
}
