/*
 * Shows a W5 connection state through an icon, a message and an optional spinning ring, with
 * buttons whose layout depends on whether a Bluetooth connection is offered. The constructor sets
 * the buttons for that mode and starts a repeating rotation on the ring. updateStatus then swaps
 * icon, text and ring visibility as the state changes, and its second overload can also switch the
 * mode. Each button dismisses the popup before notifying the ConnectStatusListener, and every call
 * to that listener first checks it for null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class W5ConnectStatusWindow extends BaseTordaviaWindow {
    private RelativeLayout menuLayout;
    private View vTitleLine;
    private TextView tvConfirm;
    private TextView tvCancel;
    private TextView tvTip;
    private TextView tvContent;
    private ImageView ivIcon;
    private ImageView ivIconCircle;
    private View vBtnLine;
    private String content;
    private boolean isBleConnect;
    private int res;
    private ConnectStatusListener  connectStatusListener;

    public W5ConnectStatusWindow(Activity context, String content, int res, int visibility, boolean bleConnect, ConnectStatusListener connectStatusListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_w5_connect_status, null), true);
        this.content = content;
        this.res = res;
        this.connectStatusListener = connectStatusListener;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvConfirm = ((TextView) getContentView().findViewById(R.id.tv_confirm));
        tvCancel = ((TextView) getContentView().findViewById(R.id.tv_cancel));
        tvTip = ((TextView) getContentView().findViewById(R.id.tv_tip));
        tvContent = ((TextView) getContentView().findViewById(R.id.tv_content));
        ivIcon = ((ImageView) getContentView().findViewById(R.id.iv_icon));
        ivIconCircle = ((ImageView) getContentView().findViewById(R.id.iv_icon_circle));
        // Bluetooth mode shows the tappable tip, hides Cancel and labels the confirm button
        // I_know. Otherwise the tip is hidden, Cancel is shown and confirm is labelled Know_more.
        // In both modes, confirm reports onClickKnowMore.
        if (bleConnect) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.You_can_use_bluetooth_to_connect);
            tvTip.setOnClickListener((view) -> {
                dismiss();
                if (connectStatusListener != null) {
                    connectStatusListener.onClickTip();
                }
            });
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setText(R.string.I_know);
        } else {
            tvTip.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setText(R.string.Know_more);
        }

        setBackgroundDrawable(new BitmapDrawable());
        ivIconCircle.setVisibility(View.GONE);


        ivIcon.setImageResource(res);
        tvContent.setText(content);
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (connectStatusListener != null) {
                connectStatusListener.onClickCancel();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            if (connectStatusListener != null) {
                connectStatusListener.onClickKnowMore();
            }
        });
        // The visibility argument decides the ring, overriding the GONE set earlier; it takes
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        ivIconCircle.setVisibility(visibility);
        // Turns the ring a full circle about its own center every 1000 ms at constant speed,
        // repeating indefinitely.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivIconCircle.startAnimation(rotateAnimation);
    }

    /**
     * Changes the icon, message and ring visibility only; the tip, Cancel and confirm labels stay
     * as last set.
     */
    public void updateStatus(int res, int visibility, String content) {
        this.res = res;
        this.content = content;
        ivIconCircle.setVisibility(visibility);
        ivIcon.setImageResource(this.res);
        tvContent.setText(this.content);
    }

    /**
     * Also switches the tip and Cancel for the given mode and re-registers the tip click,
     * replacing the earlier listener. It leaves the confirm label untouched, so switching modes
     * here does not change the confirm label between I_know and Know_more.
     */
    public void updateStatus(int res, int visibility, String content, boolean isBleConnect) {
        this.res = res;
        this.isBleConnect = isBleConnect;
        if (isBleConnect) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.You_can_use_bluetooth_to_connect);
            tvTip.setOnClickListener((view) -> {
                dismiss();
                if (connectStatusListener != null) {
                    connectStatusListener.onClickTip();
                }
            });
            tvCancel.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }
        this.content = content;
        ivIconCircle.setVisibility(visibility);
        ivIcon.setImageResource(this.res);
        tvContent.setText(this.content);
    }
    public  interface ConnectStatusListener {
        public void onClickTip();

        public void onClickCancel();

        public void onClickKnowMore();
    }
}
