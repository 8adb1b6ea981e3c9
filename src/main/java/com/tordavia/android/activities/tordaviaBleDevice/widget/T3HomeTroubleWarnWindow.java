/*
 * Popup warning of a device problem that shows a given title, message and icon in place of the
 * base window's action button. It offers a contact link that opens email to customer service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class T3HomeTroubleWarnWindow extends BaseFeederWindow {

    private String content;
    private String title;
    private int res;

    public T3HomeTroubleWarnWindow(Activity context, String title, String content, int res) {
        super(context, true);
        this.content = content;
        this.title = title;
        this.res = res;
        initContentView(R.layout.pop_t3_home_trouble_warn);
        setTitle(title);
        setBackgroundDrawable(new BitmapDrawable());
        // The action button is hidden and the close icon is replaced, so the visible ways out are
        // that icon and the contact link. onActionClick still dismisses if the base window
        // triggers it.
        action.setVisibility(View.GONE);
        close.setImageResource(R.drawable.t3_close_icon);

        TextView serviceTv = getContentView().findViewById(R.id.tv_t3_trouble_warn_content);
        TextView contactTv = getContentView().findViewById(R.id.tv_t3_trouble_warn_contact_customer_service);
        ImageView icon = getContentView().findViewById(R.id.tv_t3_trouble_warn_icon);
        icon.setImageResource(res);

        serviceTv.setText(content);

        // A trailing ">" marks the label as a link. Tapping it starts email through ServiceUtils
        // with the same activity and then dismisses this popup.
        contactTv.setText(context.getString(R.string.Contact_tordavia_service) + ">");


        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceUtils.startToEmail(context);
                dismiss();
            }
        });
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
