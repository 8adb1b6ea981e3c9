/*
 * Builds a centred popup from the pop_app_tip layout, fills in the message and routes button
 * clicks to a TipClickListener. The constructor looks up every view once, so the setters work at
 * any point after construction, before or after show. Confirm only notifies the listener; cancel
 * notifies it and then dismisses the window itself.
 */
package com.tordavia.android.activities.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * Centered prompt with a message and confirm / cancel buttons. Both buttons tell the listener;
 * closing the window is left to the listener.
 */
public class TipWindow extends BaseTordaviaWindow {

    private TextView tvContent, tvConfirm, tvCancel;
    private View vBtnLine;
    private TipClickListener tipClickListener;

    public TipWindow(Context context, String content, TipClickListener tipClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_app_tip, null), true);
        this.tipClickListener = tipClickListener;
        tvContent = getContentView().findViewById(R.id.tv_content);
        tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        vBtnLine = getContentView().findViewById(R.id.v_btn_line);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setConfirmColor(int color) {
        tvConfirm.setTextColor(color);
    }

    public void setTvConfirmText(String text) {
        tvConfirm.setText(text);
    }

    /**
     * Hides or shows the cancel button together with the line between the buttons.
     */
    public void setCancelVisible(int visibility) {
        // The line between the buttons takes the cancel button's visibility, so no stray divider
        // is left when only confirm is shown.
        tvCancel.setVisibility(visibility);
        vBtnLine.setVisibility(visibility);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // A null listener is allowed; confirm then does nothing, while cancel still closes the
            // window.
            if (tipClickListener != null) {
                tipClickListener.onConfirmClick();
            }
        } else if (view.getId() == R.id.tv_cancel) {
            if (tipClickListener != null) {
                tipClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    public interface TipClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
