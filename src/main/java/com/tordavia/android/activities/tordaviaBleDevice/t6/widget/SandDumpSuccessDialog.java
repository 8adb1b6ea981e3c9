/*
 * Shows a full-screen dialog with a transparent background that tells the user dumping is
 * finished, with a bottom view that closes it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class SandDumpSuccessDialog extends Dialog {

    private final Activity context;

    public SandDumpSuccessDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_t6_sand_success);

        TextView tv_tip = findViewById(R.id.tv_tip);
        TextView tv_bottom = findViewById(R.id.tv_bottom);
        // The localized finish tip is passed with the number 27 through T6Utils.getStr, and
        // whatever that returns is shown unchanged.
        tv_tip.setText(T6Utils.getStr(context, context.getResources().getString(R.string.T6_dump_finish_tips), 27));
        tv_bottom.setOnClickListener(v -> {
            dismiss();
        });

        // This is the same window setup as the other dialogs here: the device's full width and
        // height, a transparent background and centred gravity.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = DeviceUtil.getDeviceWidth();
        p.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }
}
