/*
 * Centred popup window that shows a content text, a tip and a looping animated icon. Its close
 * icon and background report taps to an OnClick callback. dismiss() asks that callback first: if
 * isAllowDismiss() returns false, the window stays open and onDismissClick() is called instead.
 * With no callback, dismiss behaves as usual.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class DownloadingWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private TextView tvContent;
    private TextView tvTip;
    private ImageView ivIcon;
    private RelativeLayout rlBackground;
    private ImageView ivClose;
    private Animation animation;
    private OnClick onClickListener;

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
    }


    /**
     * onClick must be non-null, because the close and background listeners call it without a
     * check, unlike dismiss().
     */
    public DownloadingWindow(Context context, String content, String tip, final OnClick onClick) {
        super(context, LayoutInflater.from(context).inflate(R.layout.downloading_window, null), true);
        this.context = context;
        this.onClickListener = onClick;

        tvContent = (TextView) getContentView().findViewById(R.id.tv_content);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        ivIcon = (ImageView) getContentView().findViewById(R.id.iv_icon);
        rlBackground = (RelativeLayout) getContentView().findViewById(R.id.rl_background);
        ivClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onCloseClick();
            }
        });
        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onBackgroundClick();
            }
        });
        tvContent.setText(content);
        tvTip.setText(tip);

        // The icon's drawable in the layout must be an AnimationDrawable or this cast throws.
        // Starting it here means the animation runs from the moment the window is built.
        AnimationDrawable ad = (AnimationDrawable) ivIcon.getDrawable();
        ad.start();
        setTouchable(true);
        setOutsideTouchable(true);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * The window is centred on the screen with no offset; parent only supplies the window token.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    /**
     * Lets the callback veto closing. For example, with isAllowDismiss() returning false, any
     * dismiss request leaves the window shown and calls onDismissClick().
     */
    @Override
    public void dismiss() {
        if (onClickListener != null) {
            if (onClickListener.isAllowDismiss()) {
                super.dismiss();
            } else {
                onClickListener.onDismissClick();
            }
        } else {
            super.dismiss();
        }
    }

    public interface OnClick {
        boolean isAllowDismiss();

        /**
         * 关闭按钮点击
         */
        void onCloseClick();

        void onDismissClick();

        void onBackgroundClick();
    }
}
