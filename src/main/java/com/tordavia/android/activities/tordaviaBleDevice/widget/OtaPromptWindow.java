/*
 * A centered prompt window with a message, one or two buttons and an optional "ignore" checkbox,
 * reporting cancel, confirm or back-key closing to an OnClickListener. The constructors store the
 * texts and call initWindow, which binds views and click handlers. Any button click notifies the
 * listener and then dismisses; dismiss itself inspects its caller to detect the back key.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class OtaPromptWindow extends BaseTordaviaWindow {
    private TextView tvScanDeviceFailPrompt, tvScanDeviceFailReset;
    private TextView tvScanDeviceFailScan;
    private View viewLine;
    private String content;
    private String btnOneText;
    /**
     * Defaults to empty so the one-button constructor hides the second button and its divider.
     */
    private String btnTwoText = "";
    private OnClickListener onClickListener;
    private TextView tvCheckbox;
    private LinearLayout llCheckbox;
    private CheckBox cbCheckbox;
    private FrameLayout flParent;
    public OtaPromptWindow(Context context, String content, String btnOneText, OnClickListener onClickListener, boolean isMiscellaneous) {
        super(context, LayoutInflater.from(context)
                .inflate(R.layout.pop_ota_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        initWindow();
    }

    public OtaPromptWindow(Context context, String content, String btnOneText, String btnTwoText, OnClickListener onClickListener, boolean isMiscellaneous) {
        super(context, LayoutInflater.from(context)
                .inflate(R.layout.pop_ota_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }


    /**
     * Sets clickability on the parent of menuView, whereas setTouchOutsideAble sets it on
     * fl_parent.
     */
    public void setTouchOutAble(boolean touchAble) {
        ((View)menuView.getParent()).setClickable(touchAble);
    }

    public TextView getContent() {
        return tvScanDeviceFailPrompt;
    }


    /**
     * Returns the tv_btn_one view, which shows btnTwoText and triggers onCancel.
     */
    public TextView getCancel() {
        return tvScanDeviceFailReset;
    }

    /**
     * Returns the view that shows btnOneText and triggers onConfirm.
     */
    public TextView getConfirm() {
        return tvScanDeviceFailScan;
    }

    private void initWindow() {
        llCheckbox = container.findViewById(R.id.ll_checkbox);
        cbCheckbox = container.findViewById(R.id.cb_ignore);
        tvCheckbox = container.findViewById(R.id.tv_checkbox);
        flParent = container.findViewById(R.id.fl_parent);
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);
        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        tvScanDeviceFailPrompt.setText(content);
        tvScanDeviceFailScan.setText(btnOneText);
        // With no second text, only the confirm-side button remains, so the divider is hidden with
        // it.
        if (TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }

        // The listener runs before dismiss, so it sees the window still showing; onBack is not
        // also fired because this lambda, not dispatchKeyEvent, is the caller.
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if (onClickListener!= null) onClickListener.onCancel();
            dismiss();
        });

        tvScanDeviceFailScan.setOnClickListener(v -> {
            if (onClickListener!= null) onClickListener.onConfirm();
            dismiss();
        });

        // Tapping the label toggles the box, so isChecked reflects label taps too.
        tvCheckbox.setOnClickListener(v -> {
           cbCheckbox.setChecked(!cbCheckbox.isChecked());
        });
    }

    public void setTouchOutsideAble(boolean touchAble) {
        flParent.setClickable(touchAble);
    }

    public void setCheckboxVisibility(int visibility) {
        llCheckbox.setVisibility(visibility);
    }


    public void show(View parent) {
        // These settings are applied before showAtLocation so they take effect for this showing.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(parent, Gravity.CENTER,
                0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // a dismiss coming straight from dispatchKeyEvent means the back key closed the window
        StackTraceElement[] exs = new Exception().getStackTrace();
        if (exs.length >= 2 && "dispatchKeyEvent".equalsIgnoreCase(exs[1].getMethodName()) && onClickListener != null) {
            onClickListener.onBack();
        }
    }

    public boolean isChecked() {
       return cbCheckbox.isChecked();
    }

    public interface OnClickListener {

        void onCancel();

        void onConfirm();

        void onBack();
    }
}
