/*
 * Shows a centered tip popup with a single acknowledge button whose text is tinted by device type.
 * Tapping the button notifies an optional KnowClickListener and then closes the window. The
 * constructor stores its arguments before initView, because initView reads deviceType to pick the
 * button color.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class HealthyFeederTipWindow extends BaseTordaviaWindow implements View.OnClickListener{

    private RelativeLayout menuLayout;
    private TextView tvTitle;
    private View vTitleLine;
    private TextView tvKnow;
    private Context context;
    private KnowClickListener changeClickListener;
    private int deviceType;

    public HealthyFeederTipWindow(Context context, int deviceType, KnowClickListener changeClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_healthy_feeder_tip, null), true);
        this.context = context;
        this.deviceType = deviceType;
        this.changeClickListener = changeClickListener;

        // When a soft keyboard opens, the window pans to keep the focused view visible instead of
        // resizing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initView();
        initEvent();
    }

    private void initView() {
        tvTitle = getContentView().findViewById(R.id.tv_title);
        vTitleLine = getContentView().findViewById(R.id.v_title_line);
        tvKnow = getContentView().findViewById(R.id.tv_know);
        menuLayout = getContentView().findViewById(R.id.menu_layout);

        // The returned int goes straight to setTextColor, so it is treated as a color value, not a
        // resource ID.
        tvKnow.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
    }

    private void initEvent() {
        tvKnow.setOnClickListener(this);
    }

    public void show(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the acknowledge button is registered, yet the ID is still checked. A null listener
        // still lets the window close.
        if (id == R.id.tv_know) {
            if (changeClickListener != null){
                changeClickListener.knowClick();
            }
            dismiss();
        }
    }

    public interface KnowClickListener {
        void knowClick();
    }
}
