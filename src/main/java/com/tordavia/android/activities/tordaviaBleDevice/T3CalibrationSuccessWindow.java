/*
 * Calibration success popup built on BaseCalibrationWindow. It inflates its own success layout and
 * hides the base title, prompt and customer-service line; its action button only dismisses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseCalibrationWindow;
import com.tordavia.oversea.R;

public class T3CalibrationSuccessWindow extends BaseCalibrationWindow {
    public T3CalibrationSuccessWindow(Activity activity, boolean isBle) {
        super(activity, isBle);
        // Outside touches are switched off for this window, as they are in the failure popup.
        super.setOutsideTouchable(false);
        initContentView(R.layout.window_t3_calibration_success);
        setTitleVisibility(View.GONE);
        setPromptVisibility(View.GONE);
        setCustomerServiceVisibility(View.GONE);
    }

    @Override
    public void onActionClick() {
        super.dismiss();
    }
}
