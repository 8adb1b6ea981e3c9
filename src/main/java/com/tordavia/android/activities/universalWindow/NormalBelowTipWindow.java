/*
 * Shows a centered prompt with a message, a right button and an optional left button, reporting
 * taps through the nested OnClickListener. Both constructors store the texts and the listener,
 * then initWindow looks up the views in the inflated container, fills them and wires the buttons.
 * show(view) sets the background, outside touch and focus before displaying the window centered.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NormalBelowTipWindow extends BaseTordaviaWindow {

    private TextView tvScanDeviceFailPrompt;
    private TextView tvScanDeviceFailReset;
    private TextView tvScanDeviceFailScan;
    private View viewLine;

    private String content;
    /**
     * Empty by default, so the constructor without a left label produces a one-button window.
     */
    private String leftButtonText = "";
    private String rightButtonText;
    private OnClickListener onClickListener;

    /**
     * These accessors expose the inner views so callers can change text or styling after
     * construction.
     */
    public TextView getContent() {
        return tvScanDeviceFailPrompt;
    }

    public TextView getCancel() {
        return tvScanDeviceFailReset;
    }

    public TextView getConfirm() {
        return tvScanDeviceFailScan;
    }

    public NormalBelowTipWindow(Context context, String content, String rightButtonText, OnClickListener onClickListener, boolean focusable) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_normal_below_tip_window, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.rightButtonText = rightButtonText;
        initWindow();

    }

    public NormalBelowTipWindow(Context context, String content, String leftButtonText, String rightButtonText, OnClickListener onClickListener, boolean focusable) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_normal_below_tip_window, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        initWindow();
    }

    private void initWindow() {
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);
        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        tvScanDeviceFailPrompt.setText(content);
        tvScanDeviceFailScan.setText(rightButtonText);
        // Empty or null left text hides both the left button and the divider next to it.
        if (TextUtils.isEmpty(leftButtonText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(leftButtonText);
        }
        // Each button notifies the listener first and then dismisses; with a null listener the tap
        // just closes the window. The left handler stays attached even while that button is
        // hidden.
        tvScanDeviceFailReset.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onLeftClick();
            }
            dismiss();
        });
        tvScanDeviceFailScan.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onRightClick();
            }
            dismiss();
        });
    }

    /**
     * These settings are reapplied on every call just before showing, and the view serves only as
     * the anchor.
     */
    public void show(View view) {
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface OnClickListener {
        void onLeftClick();
        void onRightClick();
    }

}
