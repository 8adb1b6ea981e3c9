/*
 * Builds a centered confirmation popup whose message and one or two button labels are fixed when
 * it is constructed. Both constructors store the texts and the listener, then call initWindow,
 * which binds the views, hides the second button and viewLine when no second label is given, and
 * makes each button notify the listener before dismissing. Nothing appears until show is called
 * with a view from the target window, and the getters hand the bound views to callers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class DeviceOtaPromptWindow extends BaseTordaviaWindow {

    private TextView tvScanDeviceFailPrompt;
    private TextView tvScanDeviceFailReset;
    private TextView tvScanDeviceFailScan;
    private View viewLine;
    private String content;
    private String btnOneText;
    /**
     * Defaults to empty so that the five-argument constructor yields a single-button window,
     * because initWindow treats an empty label as no second button.
     */
    private String btnTwoText = "";

    private OnClickListener onClickListener;

    /**
     * Leaves btnTwoText at its empty default, so only the confirm button is shown.
     */
    public DeviceOtaPromptWindow(Context context, String content, String btnOneText, OnClickListener listener, boolean isSelect) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_ota_device_prompt, null), true);
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOneText;
        initWindow();
    }

    public DeviceOtaPromptWindow(Context context, String content, String btnOneText, String btnTwoText, OnClickListener listener, boolean isSelect) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_ota_device_prompt, null), true);
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }

    /**
     * The view is already bound on any constructed instance, since the constructor runs initWindow
     * before returning.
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

    private void initWindow() {
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);
        // The view bound from tv_btn_one carries btnTwoText and the cancel action, while
        // tv_scan_device_fail_scan carries btnOneText and the confirm action.
        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);

        tvScanDeviceFailPrompt.setText(content);
        tvScanDeviceFailScan.setText(btnOneText);
        // TextUtils.isEmpty is true for null as well as "", so passing either as btnTwoText hides
        // the second button together with viewLine.
        if (TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }
        // The listener runs before dismiss, and a null listener still lets the button close the
        // window.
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

    public void show(View view) {
        // A background drawable is set so that the outside-touch setting can close the popup, and
        // focusable lets it receive key input such as back.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Gravity.CENTER with zero offsets centers the popup in the anchor's window; the anchor
        // supplies only that window, not a position.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

}
