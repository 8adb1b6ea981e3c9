/*
 * Calibration failure popup built on BaseCalibrationWindow, with the fail title, the fail prompt
 * and a customer-service line; its action button only dismisses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;

import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseCalibrationWindow;
import com.tordavia.oversea.R;

public class T3CalibrationFailWindow extends BaseCalibrationWindow{
    public T3CalibrationFailWindow(Activity activity, boolean isBle) {
        super(activity, isBle);
        super.setOutsideTouchable(false);
        setTitle(activity.getResources().getString(R.string.Calibration_fail));
        setPrompt(activity.getResources().getString(R.string.Calibration_fail_prompt));
        // Joins the contact text and ">" with a single space between them.
        setCustomerServiceText(String.format("%s %s", activity.getResources().getString(R.string.Contact_tordavia_service), ">"));
    }

    @Override
    public void onActionClick() {
        super.dismiss();
    }
}
