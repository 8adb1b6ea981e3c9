/*
 * A full-screen, non-focusable popup showing an image that spins while work is in progress.
 * showLoading(View) shows it centered and starts an endless rotation. hideLoading cancels the
 * rotation and dismisses the popup. Both check isShowing, so repeated calls do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tordavia.oversea.R;

public class LoadingWindow extends PopupWindow {

    private ImageView ivLoading;
    private RotateAnimation animation;

    public LoadingWindow(Context context) {
        // The final false makes the popup non-focusable.
        super(LayoutInflater.from(context).inflate(R.layout.layout_loading_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        initView();
    }

    private void initView() {
        setOutsideTouchable(false);
        ivLoading = getContentView().findViewById(R.id.iv_loading);
    }

    public void showLoading(View parent) {
        if (!isShowing()) {
            super.showAtLocation(parent, Gravity.CENTER, 0, 0);
            showLoading();
        }
    }

    private void showLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // The animation object is reused while it exists. hideLoading sets it to null, so a show
        // after a hide builds a new one.
        if (animation == null) {
            // Rotates a full turn about the image's center, every 2 s, with no end.
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,  0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    public void hideLoading() {
        if (isShowing()) {
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            dismiss();
        }
    }
}
