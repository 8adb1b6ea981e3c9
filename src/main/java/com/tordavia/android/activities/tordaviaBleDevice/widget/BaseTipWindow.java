/*
 * Shows a popup centered on screen, with a caller-given body layout inflated into a ViewStub and
 * cancel and confirm buttons below it. Each button first calls the matching TipClickListener
 * method, if a listener was given, and then dismisses the window. Color, text and visibility
 * setters adjust the buttons after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BaseTipWindow extends BaseTordaviaWindow implements View.OnClickListener {

    public BaseTipWindow(Context context,  int layoutId, TipClickListener tipClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_app_base_tip, null), true);
        this.context = context;
        this.tipClickListener = tipClickListener;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // If the content view is null, every view field stays null, and the setters below would
        // then throw.
        if (getContentView() != null) {
            contentViewStub = getContentView().findViewById(R.id.content);
            contentViewStub.setLayoutResource(layoutId);
            // The body layout is inflated here, once, so each instance keeps the layoutId it was
            // built with.
            contentViewStub.inflate();
            contentView = getContentView().findViewById(R.id.content_layout);
            vTitleLine = getContentView().findViewById(R.id.v_title_line);
            vBtnLine = getContentView().findViewById(R.id.v_btn_line);
            tvCancel = getContentView().findViewById(R.id.tv_cancel);
            tvConfirm = getContentView().findViewById(R.id.tv_confirm);
            menuLayout = getContentView().findViewById(R.id.menu_layout);

            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
        }
    }

    public void setCancelColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * The divider next to cancel gets the same visibility, so hiding cancel leaves no stray line
     * beside confirm.
     */
    public void setCancelVisible(int visible) {
        tvCancel.setVisibility(visible);
        vBtnLine.setVisibility(visible);
    }

    public void setTvConfirmText(String value) {
        tvConfirm.setText(value);
    }

    public void setConfirmColor(int color) {
        tvConfirm.setTextColor(color);
    }

    public interface TipClickListener {
        void onConfirmClick();
        void onCancelClick();
    }

    private Context context;
    private TextView tvConfirm, tvCancel;
    private TipClickListener tipClickListener;
    private RelativeLayout menuLayout;
    private ViewStub contentViewStub;
    private View contentView, vBtnLine, vTitleLine;

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it is called while the window is still showing.
        if (v.getId() == R.id.tv_confirm) {
            if (tipClickListener != null) {
                tipClickListener.onConfirmClick();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (tipClickListener != null) {
                tipClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    public void show(View view) {
        // The popup is centered with no offset, so the view passed in only supplies the window it
        // attaches to, not a position.
        showAtLocation(view, Gravity.CENTER, 0,0);
    }


}
