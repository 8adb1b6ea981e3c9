/*
 * Shows a plain device-themed warning popup with a title and a message. The close icon is hidden,
 * and the base action button closes the popup. That button gets the I-know string and a background
 * chosen by deviceType, and its click handler just dismisses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class BleDeviceHomeWarnWindow extends BaseFeederWindow {

    private String content;
    private String title;

    private int deviceType;

    public BleDeviceHomeWarnWindow(Activity context, int deviceType, String title, String content) {
        super(context, true);
        this.content = content;
        this.title = title;
        this.deviceType = deviceType;
        initContentView(R.layout.pop_t3_home_warn);
        setTitle(title);
        // Hides the close icon, leaving the action button as the visible way to close the popup.
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(this.context.getString(R.string.I_know));

        action.setBackgroundResource(BleDeviceUtils.getDevicePasswordDrawable(deviceType));
        TextView mw = (TextView) getContentView().findViewById(R.id.tv_t3_warn_content);
        mw.setText(content);
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
