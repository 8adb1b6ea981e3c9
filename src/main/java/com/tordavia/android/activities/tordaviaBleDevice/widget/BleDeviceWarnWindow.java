/*
 * Shows a device-themed warning popup with a title, a message and an optional image, without the
 * base close icon, action button or title gap line. The link text view becomes an I-know button in
 * the device color that dismisses the popup. That makes it the only control this class wires up to
 * close the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class BleDeviceWarnWindow extends BaseFeederWindow {

    private final TextView contactCustomerService;
    private final TextView contentTextView;
    private String content;
    private String title;
    private int res;
    private int deviceType;

    public BleDeviceWarnWindow(Activity context, int deviceType, String title, String content, int res) {
        super(context, true);
        this.content = content;
        this.title = title;
        this.res = res;
        this.deviceType = deviceType;
        initContentView(R.layout.pop_ble_warn);
        setTitle(title);
        setNoTitleGapLine();
        setBackgroundDrawable(new BitmapDrawable());
        action.setVisibility(View.GONE);
        close.setVisibility(View.GONE);

        contentTextView = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_content);
        contactCustomerService = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_contact_customer_service);

        ImageView animationView = (ImageView) getContentView().findViewById(R.id.animationView);
        // A res of -1 means no image: the view is set to GONE so the layout collapses. Any other
        // value is applied as a drawable resource.
        if (res != -1) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setImageResource(res);
        }else {
            animationView.setVisibility(View.GONE);
        }

        contactCustomerService.setVisibility(View.VISIBLE);
        contentTextView.setText(content);
        // The link view acts as the acknowledge button in place of the hidden action button.
        contactCustomerService.setText(R.string.I_know);
        contactCustomerService.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        contactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onActionClick() {
        dismiss();
    }

}
