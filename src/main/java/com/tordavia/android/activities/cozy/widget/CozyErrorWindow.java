/*
 * Shows a feeder-style popup for a device's current error. The message text comes from the
 * record's state, and its error code picks an icon. Two links open a web page found by key, or
 * start the email contact flow from the activity. The title, close icon and hidden action area are
 * set once in the constructor. updateView looks the record up again by device id and runs initView
 * again, so the popup can follow newer stored data while it stays open.
 */
package com.tordavia.android.activities.cozy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class CozyErrorWindow extends BaseFeederWindow {
    /**
     * Supplies the device id, message and error code; updateView replaces it.
     */
    private CozyRecord mCozyRecord;
    private Activity mActivity;
    public CozyErrorWindow(Activity activity, boolean needMask, CozyRecord mCozyRecord) {
        super(activity, needMask);

        this.mCozyRecord = mCozyRecord;
        mActivity = activity;
        // The layout must be in place before the findViewById calls below, which search inside it.
        initContentView(R.layout.window_cozy_error);
        setTitle(activity.getString(R.string.Feeder_error_prompt));
        TextView tv_learn = getContentView().findViewById(R.id.cozy_error_btn);
        tv_learn.setText(context.getString(R.string.To_view_more) + ">");
        tv_learn.setOnClickListener(this);

        TextView tv_contact = getContentView().findViewById(R.id.tv_contact);
        tv_contact.setText(mActivity.getString(R.string.Contact_tordavia_service) + " >");
        tv_contact.setOnClickListener(this);

        initView();
        setNoTitleGapLine();
        ((ImageView)getContentView().findViewById(R.id.pop_close)).setImageResource(R.drawable.cozy_window_close);
        setActionViewVisbility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // The base window handles the click first; after that only the two link ids are matched.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.cozy_error_btn) {
            // The web page gets an empty title, and its URL is looked up by the key "Cozy_errFaq".
            mActivity.startActivity(WebviewActivity.newIntent(mActivity, "", ApiTools.getWebUrlByKey("Cozy_errFaq")));
        } else if (id == R.id.tv_contact) {
            ServiceUtils.startToEmail(mActivity);
        }
    }

    /**
     * Left empty because the action area is hidden with setActionViewVisbility in the constructor.
     */
    @Override
    public void onActionClick() {

    }

    public void updateView() {
        // The record is reloaded by the current record's device id, so initView reads the latest
        // state rather than the one passed in.
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(mCozyRecord.getDeviceId());
        initView();
    }
    private void initView() {
        ImageView errorIcon = getContentView().findViewById(R.id.cozy_error_icon);
        TextView errorText = getContentView().findViewById(R.id.cozy_error_text);
        errorText.setText(mCozyRecord.getState().getErrorMsg());
        String errCode = mCozyRecord.getState().getErrorCode();

        // The match is exact and case-sensitive: "Epow" picks the first icon, but "epow" or any
        // unlisted code falls to the default icon.
        switch (errCode) {
            case "Epow":
                errorIcon.setImageResource(R.drawable.cozy_state_error_1);
                break;
            case "Emcu":
                errorIcon.setImageResource(R.drawable.cozy_state_error_2);
                break;
            case "Efan":
                errorIcon.setImageResource(R.drawable.cozy_state_error_3);
                break;
            case "Eth":
                errorIcon.setImageResource(R.drawable.cozy_state_error_5);
                break;
            default:
                errorIcon.setImageResource(R.drawable.cozy_state_error_4);
                break;
        }
    }
}
