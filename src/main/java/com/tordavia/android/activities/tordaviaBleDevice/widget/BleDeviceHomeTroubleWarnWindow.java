/*
 * Builds a device-themed trouble warning popup with a title, a message, an icon and a tappable
 * link line, on top of BaseFeederWindow. Both constructors inflate the same layout, hide the base
 * action button, and take the close icon and link color from the deviceType. They differ in the
 * icon source and in what the link does. The first takes a drawable resource and its link calls
 * ServiceUtils.startToEmail. The second loads a GIF from a URL and its link only dismisses.
 * Callers can later replace the link's text and handler, or hide it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class BleDeviceHomeTroubleWarnWindow extends BaseFeederWindow {

    private final TextView contactCustomerService;
    private final TextView contentTextView;
    private String content;
    private String title;
    private int res;
    private int deviceType;
    /**
     * Read only during construction, where it is still true, so the link always starts visible;
     * later changes go through setNeedContactService, which also updates the view.
     */
    private boolean needContactService = true;


    public BleDeviceHomeTroubleWarnWindow(Activity context, int deviceType, String title, String content, int res) {
        super(context, true);
        this.content = content;
        this.title = title;
        this.res = res;
        this.deviceType = deviceType;
        initContentView(R.layout.pop_k2_home_trouble_warn);
        setTitle(title);
        setBackgroundDrawable(new BitmapDrawable());
        action.setVisibility(View.GONE);
        close.setImageResource(BleDeviceUtils.getPopWindowCloseIcon(deviceType));

        contentTextView = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_content);
        contactCustomerService = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_contact_customer_service);


        ImageView iconImageView = (ImageView) getContentView().findViewById(R.id.tv_k2_trouble_warn_icon);
        iconImageView.setImageResource(res);
        if (needContactService)
            contactCustomerService.setVisibility(View.VISIBLE);
        else
            contactCustomerService.setVisibility(View.INVISIBLE);
        contentTextView.setText(content);

        contactCustomerService.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        // Appends ">" as a trailing arrow to the localized contact string.
        contactCustomerService.setText(context.getString(R.string.Contact_tordavia_service) + ">");
        contactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the host Activity to ServiceUtils.startToEmail first, then closes the
                // popup.
                ServiceUtils.startToEmail(context);
                dismiss();
            }
        });
    }

    public BleDeviceHomeTroubleWarnWindow(Activity context, int deviceType, String title, String content, String url) {
        super(context, true);
        this.content = content;
        this.title = title;
        this.deviceType = deviceType;
        initContentView(R.layout.pop_k2_home_trouble_warn);
        setTitle(title);
        setBackgroundDrawable(new BitmapDrawable());
        action.setVisibility(View.GONE);
        close.setImageResource(BleDeviceUtils.getPopWindowCloseIcon(deviceType));
        contentTextView = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_content);
        contactCustomerService = (TextView) getContentView().findViewById(R.id.tv_k2_trouble_warn_contact_customer_service);
        ImageView iconImageView = (ImageView) getContentView().findViewById(R.id.tv_k2_trouble_warn_icon);


        // Glide loads the URL as an animated GIF into the icon view, using the base window's
        // context.
        Glide.with(this.context).load(url).asGif().into(iconImageView);
        if (needContactService)
            contactCustomerService.setVisibility(View.VISIBLE);
        else
            contactCustomerService.setVisibility(View.INVISIBLE);
        contentTextView.setText(content);
        contactCustomerService.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));

        // Unlike the resource-icon constructor, this one leaves the link with the layout's own
        // text, and tapping it only closes the popup.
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

    /**
     * Replaces both the label (with the same ">" suffix) and the click handler. The new listener
     * takes the place of the built-in one, so this tap no longer dismisses the popup unless the
     * listener calls dismiss itself.
     */
    public void setContactCustomerServiceTextAndListner(String text, View.OnClickListener listener) {
        contactCustomerService.setText(text + ">");
        contactCustomerService.setOnClickListener(listener);
    }

    /**
     * INVISIBLE rather than GONE keeps the link's space in the layout, so hiding it does not
     * change the popup's size.
     */
    public void setNeedContactService(boolean need) {
        this.needContactService = need;
        if (need) {
            contactCustomerService.setVisibility(View.VISIBLE);
        } else {
            contactCustomerService.setVisibility(View.INVISIBLE);
        }
    }

}
