/*
 * Shows a bottom-docked prompt with a message, a confirm button and an optional second button, on
 * a BLE window base class that receives the isSelect flag. The layout comes from initContentView,
 * and each constructor, after super returns, stores the texts and listener and calls initWindow to
 * bind views from container, hide the second button and viewLine when its label is empty, and make
 * each button notify the listener and then dismiss. Callers display it with show, passing any view
 * in the target window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaBleWindow;
import com.tordavia.oversea.R;

public class DevicePromptWindow extends BaseTordaviaBleWindow {

    private TextView tvScanDeviceFailPrompt;
    private TextView tvScanDeviceFailReset;
    private TextView tvScanDeviceFailScan;
    private View viewLine;
    private String content;
    private String btnOneText;
    /**
     * The empty default means the five-argument constructor produces a one-button prompt.
     */
    private String btnTwoText = "";

    private OnClickListener onClickListener;

    public DevicePromptWindow(Context context, String content, String btnOneText, OnClickListener listener, boolean isSelect) {
        // isSelect goes to the base class unchanged; the fields below are still unset while the
        // super constructor runs, so initWindow may only be called afterwards.
        super(context, isSelect);
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOneText;
        initWindow();
    }

    public DevicePromptWindow(Context context, String content, String btnOneText, String btnTwoText, OnClickListener listener, boolean isSelect) {
        super(context, isSelect);
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }

    public TextView getContent() {
        return tvScanDeviceFailPrompt;
    }

    /**
     * Returns the second button, bound to tv_btn_one, which is GONE whenever btnTwoText is empty.
     */
    public TextView getCancel() {
        return tvScanDeviceFailReset;
    }

    public TextView getConfirm() {
        return tvScanDeviceFailScan;
    }

    private void initWindow() {
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);
        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);

        tvScanDeviceFailPrompt.setText(content);
        tvScanDeviceFailScan.setText(btnOneText);
        // Both null and "" count as empty here, so either one hides the second button and
        // viewLine.
        if (TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }
        // A null listener is tolerated: the click still dismisses the window, and any callback
        // runs before dismiss.
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
            dismiss();
        });

        tvScanDeviceFailScan.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
            dismiss();
        });

    }

    @Override
    public void show(View view) {
        // An empty BitmapDrawable gives the popup a background, which is what lets
        // setOutsideTouchable close it on a tap outside.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Gravity.BOTTOM with zero offsets docks the popup to the bottom edge of the anchor's
        // window rather than to the anchor itself.
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_ble_scan_device_fail, null, false);
    }

    /**
     * A separate nested type from the OTA window's interface of the same name, so a listener
     * written for one cannot be passed to the other.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

}
