/*
 * Draws a centered row of small circles, one per step, with the first currentStep circles in the
 * chosen drawable and the rest white. Each step setter stores its value and rebuilds every child
 * from scratch, so the two setters may be called in either order.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

/**
 * 横向的小圆形进度条,居中
 */
public class HorizonalCircleProgress extends LinearLayout {
    private int totalSteps = 0;
    private int currentStep = 0;
    private int circleDrawable = R.drawable.little_circle_blue;

    public HorizonalCircleProgress(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public HorizonalCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
        refreshProgress();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        refreshProgress();
    }

    /**
     * With totalSteps 4 and currentStep 2, circles 0 and 1 are filled and circles 2 and 3 are
     * white. A currentStep at or above the total fills all of them, and a zero or negative total
     * leaves the row empty.
     */
    private void refreshProgress() {
        removeAllViews();
        if (totalSteps == 0) {
            return;
        }
        for(int i = 0; i < totalSteps; i++) {
            addView(getViewByStep(i < currentStep));
        }
    }

    private ImageView getViewByStep(boolean isFinish) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(isFinish ? circleDrawable : R.drawable.little_circle_white);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) DeviceUtils.dpToPixel(getContext(), 5);
        layoutParams.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 5);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Only stored here, so the new drawable shows on the next setTotalSteps or setCurrentStep
     * call.
     */
    public void setCircleDrawable(int circleDrawable) {
        this.circleDrawable = circleDrawable;
    }
}
