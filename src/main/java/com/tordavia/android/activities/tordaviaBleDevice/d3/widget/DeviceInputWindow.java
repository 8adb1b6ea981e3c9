/*
 * Centred popup with a title, one text field and cancel and confirm buttons. Confirm closes it and
 * passes the typed text to the listener; cancel only closes it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class DeviceInputWindow extends BaseTordaviaWindow {

    private OnClickListener onClickListener;

    private TextView tvInputTitle;

    private EditText etInput;

    private TextView tvCancel;

    private TextView tvConfirm;

    public DeviceInputWindow(Context context, OnClickListener onClickListener, boolean cancelable) {
        // The inflated pop_device_input view is handed to the base class and read back as
        // container for the view lookups below.
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_device_input, null), cancelable);
        this.onClickListener = onClickListener;
        this.tvInputTitle = container.findViewById(R.id.tv_input_title);
        this.etInput = container.findViewById(R.id.et_input);
        this.tvCancel = container.findViewById(R.id.tv_cancel);
        this.tvConfirm = container.findViewById(R.id.tv_confirm);
        initWindow();
    }

    public void setCancelTextColor(int colorText) {
        this.tvCancel.setTextColor(colorText);

    }

    public void setConfirmTextColor(int colorText) {
        this.tvConfirm.setTextColor(colorText);

    }

    /**
     * Wires both buttons; called once from the constructor after the views are found.
     */
    private void initWindow() {
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The text is read after dismiss, while the EditText still holds it; an empty field
            // yields an empty string, not null.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(etInput.getText().toString());
            }
        });
    }

    public void show(View v) {
        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the EditText take keyboard input; outside-touchable together with a
        // background lets a tap outside close the popup.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Centred in the window that v belongs to; v only identifies that window.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    public interface OnClickListener {
        void onClick(String content);
    }
}
