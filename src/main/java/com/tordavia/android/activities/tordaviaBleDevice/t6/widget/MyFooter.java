/*
 * Provides a load-more footer for SmartRefreshLayout that shows one centred image and otherwise
 * takes no part in the layout's callbacks. Both constructors build the image, except the attribute
 * constructor in edit mode. The callbacks either do nothing or return fixed values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordavia.oversea.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * RestrictedApi is suppressed for this class as a whole.
 */
@SuppressLint("RestrictedApi")
public class MyFooter extends LinearLayout implements RefreshFooter {
    private ImageView imageView;

    public MyFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MyFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview no image is added; the one-argument constructor always adds
        // it.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        // The drawable is only set; nothing in this class starts or stops it.
        imageView.setImageResource(R.drawable.loadding_anim);
        addView(imageView);
        setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public View getView() {
        // The footer view itself is what the refresh layout adds.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the refresh layout move the footer along with the content as it is
        // pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * This and the other empty callbacks ignore colours, drag progress and state changes, so the
     * footer looks the same throughout.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, which matches the empty onHorizontalDrag.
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
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {

        // Asks the layout to wait 200 ms before closing the footer, whether or not loading
        // succeeded.
        return 200;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // false reports that this footer does not show a no-more-data state.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean autoOpen(int duration, final float dragRate, boolean animationOnly) {
        // false means this footer does not support opening itself automatically.
        return false;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
