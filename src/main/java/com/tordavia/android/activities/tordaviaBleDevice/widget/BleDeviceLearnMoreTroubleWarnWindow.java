/*
 * Shows a device-themed trouble warning popup with a title, a message and a drawable icon, where
 * the tappable link line is a learn-more prompt. Tapping the link first calls the optional
 * OnClickListener and then dismisses the popup, so the caller can open further help. The base
 * action button is hidden, and the close icon and link color follow the deviceType. The link can
 * be hidden with setNeedContactService.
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

public class BleDeviceLearnMoreTroubleWarnWindow extends BaseFeederWindow {

    private final TextView contactCustomerService;
    private final TextView contentTextView;
    private String content;
    private String title;
    private int res;
    private int deviceType;
    /**
     * Always true while the constructor runs; only setNeedContactService changes it afterwards.
     */
    private boolean needContactService = true;
    private OnClickListener onClickListener;

    /**
     * Callback for the learn-more link; it runs before the popup is dismissed.
     */
    public interface OnClickListener {
        void onClickLearnMore();
    }

    public BleDeviceLearnMoreTroubleWarnWindow(Activity context, int deviceType, String title, String content, int res) {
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
        // The label is the localized learn-more string followed by ">".
        contactCustomerService.setText(context.getString(R.string.Know_more) + ">");
        contactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction is still used.
                // With none set, the tap only dismisses.
                if (onClickListener != null) {
                    onClickListener.onClickLearnMore();
                }
                dismiss();
            }
        });

    }



    @Override
    public void onActionClick() {
        dismiss();
    }

    public void setNeedContactService(boolean need) {
        this.needContactService = need;
        // INVISIBLE keeps the link's layout space, so hiding it does not resize the popup.
        if (need) {
            contactCustomerService.setVisibility(View.VISIBLE);
        } else {
            contactCustomerService.setVisibility(View.INVISIBLE);
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
