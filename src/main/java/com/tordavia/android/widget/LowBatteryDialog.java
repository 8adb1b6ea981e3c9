/*
 * Shows a top-anchored notice that the user can close only through its two clickable views,
 * because back and outside taps are blocked. On close it removes this device's token from a stored
 * string of flags kept under SHARED_DEVICE_BATTERY_LOW_FLAG.
 */
package com.tordavia.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Device;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * 低电量弹窗
 */
public class LowBatteryDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private String hintText;
    private Device device;

    /**
     * Without a hint, the layout's own text is left as it is.
     */
    public LowBatteryDialog(Context context, Device device) {
        super(context, R.style.low_battery_dialog);
        this.context = context;
        this.device = device;
        setCancelable(false);
    }

    public LowBatteryDialog(Context context, Device device, String hint) {
        super(context, R.style.low_battery_dialog);
        this.context = context;
        this.device = device;
        this.hintText = hint;
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_low_battery);

        // The panel is 91% of the screen width taken from the shared display metrics, so 1080
        // pixels gives 982. The window sits at the top, 50dp down.
        int width = BaseApplication.displayMetrics.widthPixels;

        if (!CommonUtils.isEmpty(hintText)) {
            TextView textView = findViewById(R.id.low_battery_text);
            textView.setText(hintText);
        }

        RelativeLayout rl = findViewById(R.id.low_battery_rl);
        rl.setLayoutParams(new FrameLayout.LayoutParams((int)(width * 0.91), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = (int) DeviceUtils.dpToPixel(context, 50);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);

        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.low_battery_hint).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok || id == R.id.low_battery_hint) {
            dismiss();
            // For id 12, contains also matches "&123", but the regex removes only whole tokens:
            // "&" plus the quoted id, followed by another "&" or the end. So "&12&123" becomes
            // "&123", while "&123" alone passes the check and is written back unchanged.
            if (CommonUtils.getSysMap("SHARED_DEVICE_BATTERY_LOW_FLAG").contains("&" + device.getId())) {
                CommonUtils.addSysMap("SHARED_DEVICE_BATTERY_LOW_FLAG", CommonUtils.getSysMap("SHARED_DEVICE_BATTERY_LOW_FLAG").replaceAll("&" + Pattern.quote(String.valueOf(device.getId())) + "(?=&|$)", ""));
            }
        }
    }
}
