/*
 * Shows a full-screen dialog with a transparent background and one instruction image for resetting
 * weight, closed by tapping a bottom view. The image is chosen once in onCreate from the stored
 * language setting and the device type, so the values in effect when the dialog is first shown
 * decide it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class ResetWeightDialog extends Dialog {

    private final Activity context;
    /**
     * Only the value 27 is tested, and every other value gets the t5-named images.
     */
    private final int deviceType;

    public ResetWeightDialog(Activity context, int deviceType) {
        super(context);
        this.context = context;
        this.deviceType = deviceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_reset_weight);

        NewRoundImageview iv_reset_weight = findViewById(R.id.iv_reset_weight);
        View tv_bottom = findViewById(R.id.tv_bottom);

        // A null setting counts as zh_CN. Any other stored value that is not exactly zh_CN, for
        // example en or zh_TW, selects the _en images.
        String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
        if (language == null) {
            language = "zh_CN";
        }
        if (language.equals("zh_CN")) {
            // 27 is the T6 device type
            if (deviceType == 27) {
                iv_reset_weight.setImageResource(R.drawable.img_add_weight_one);
            } else {
                iv_reset_weight.setImageResource(R.drawable.img_add_weight_t5_one);
            }
        } else {
            if (deviceType == 27) {
                iv_reset_weight.setImageResource(R.drawable.img_add_weight_one_en);
            } else {
                iv_reset_weight.setImageResource(R.drawable.img_add_weight_t5_one_en);
            }
        }
        tv_bottom.setOnClickListener(v -> {
            dismiss();
        });

        // Stretches the window to the full device width and height and replaces the default window
        // background with a transparent one, so only the layout's own drawing shows.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = DeviceUtil.getDeviceWidth();
        p.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }
}
