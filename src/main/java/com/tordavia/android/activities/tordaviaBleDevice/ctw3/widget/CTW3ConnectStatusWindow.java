package com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget;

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

public class CTW3ConnectStatusWindow extends BaseTordaviaWindow {
    private ImageView ivIcon;
    private ImageView ivIconCircle;
    private String content;
    private int res;
    private ConnectStatusListener connectStatusListener;
    private TextView tvContent;
    private TextView tvTip;
    private RelativeLayout menuLayout;
    private View vTitleLine;
    private View vBtnLine;
    private TextView tvConfirm;
    private TextView tvCancel;
    private boolean isBleConnect;

    /**
     * animRotations is passed to setVisibility, so it takes a View visibility constant for the
     * ring, not a count.
     */
    public CTW3ConnectStatusWindow(Activity activity, String content, int res, int animRotations, boolean isBleConnect, ConnectStatusListener connectStatusListener) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_w5_connect_status, null), true);
        this.content = content;
        this.res = res;
        this.connectStatusListener = connectStatusListener;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        tvCancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tvContent = (TextView) getContentView().findViewById(R.id.tv_content);
        ivIcon = (ImageView) getContentView().findViewById(R.id.iv_icon);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        ivIconCircle = (ImageView) getContentView().findViewById(R.id.iv_icon_circle);
        if (isBleConnect) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.You_can_use_bluetooth_to_connect);
            tvTip.setOnClickListener(view -> {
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
        }
        // Gives the popup an empty, non-null background.
        setBackgroundDrawable(new BitmapDrawable());
        ivIconCircle.setVisibility(View.GONE);
        ivIcon.setImageResource(res);
        tvContent.setText(content);
        tvCancel.setOnClickListener((view) -> {
            dismiss();
            if (connectStatusListener != null) {
                connectStatusListener.onClickCancel();
            }
        });
        tvConfirm.setOnClickListener((view) -> {
            dismiss();
            if (connectStatusListener != null) {
                connectStatusListener.onClickKnowMore();
            }
        });
        // Replaces the GONE set above with the caller's visibility; the rotation below is started
        // either way.
        ivIconCircle.setVisibility(animRotations);
        // One full turn per second around the ring's centre, repeated indefinitely.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivIconCircle.startAnimation(rotateAnimation);
    }

    /**
     * Changes only the icon, message and ring visibility; the button layout chosen earlier stays
     * as it was.
     */
    public void updateStatus(int icon, int animRotations, String content) {
        this.res = icon;
        this.content = content;
        ivIconCircle.setVisibility(animRotations);
        ivIcon.setImageResource(res);
        tvContent.setText(content);
    }

    /**
     * Like the method above, but also rebuilds the button layout for the given Bluetooth flag. In
     * Bluetooth mode each call registers a fresh tip listener, replacing the previous one.
     */
    public void updateStatus(int icon, int animRotations, String content, boolean isBleConnect) {
        this.res = icon;
        this.isBleConnect = isBleConnect;
        if (isBleConnect) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.You_can_use_bluetooth_to_connect);
            tvTip.setOnClickListener(view -> {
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
        this.content = content;
        ivIconCircle.setVisibility(animRotations);
        ivIcon.setImageResource(res);
        tvContent.setText(content);
    }

    public interface ConnectStatusListener {
        void onClickTip();

        void onClickKnowMore();

        void onClickCancel();
    }

}
