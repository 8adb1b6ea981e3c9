/*
 * Gives SmartRefreshLayout a header that is just a centered image showing a loading drawable. When
 * refreshing begins the layout calls onStartAnimator, which starts the drawable if it is
 * animatable. When refreshing ends it calls onFinish, which stops the drawable and returns the
 * delay before the header closes. Horizontal drag and color themes are ignored, and the
 * drag-progress and state-change callbacks are left empty.
 */
package com.tordavia.android.activities.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tordavia.oversea.R;

/**
 * Pull-to-refresh header for SmartRefreshLayout: a centered loading image whose animation runs
 * while the content refreshes (the counterpart of MyFooter).
 */
@SuppressLint("RestrictedApi")
public class MyHeader extends LinearLayout implements RefreshHeader {
    /**
     * Stays null in an editor preview, because initView is skipped there.
     */
    private ImageView imageView;

    public MyHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MyHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // In a layout editor preview no image is created. The null checks in onStartAnimator and
        // onFinish cover this case.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        // The image animates only if this drawable is Animatable. Any other drawable is shown as a
        // still image.
        imageView.setImageResource(R.drawable.loadding_anim);
        addView(imageView);
        // Gravity centers the image within the header's full width.
        setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The same drawable instance is started here and stopped in onFinish, so replacing the
        // image resource between the two calls would leave the first animation running.
        if (imageView != null && imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {
        if (imageView != null && imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).stop();
        }
        // Milliseconds the layout waits before closing the header.
        return 200;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
