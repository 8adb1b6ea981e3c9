/*
 * Draws a bar split into equal segments, one per step, with finished segments on the finish
 * background and the rest on the unfinished one. Each constructor makes the view match its parent
 * and clears it. Every step setter rebuilds all segments, so the bar stays empty until totalSteps
 * is above zero.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

/**
 * 横向的线形进度条
 */
public class HorizonalLineProgress extends LinearLayout {
    private int totalSteps = 0;
    private int currentStep = 0;
    private int finishDrawable = R.drawable.shape_horizonal_line_progress_finish_bg;

    public HorizonalLineProgress(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        refreshProgress();
    }

    public HorizonalLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        refreshProgress();
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
        refreshProgress();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        refreshProgress();
    }

    private void refreshProgress() {
        removeAllViews();
        if (totalSteps == 0) {
            return;
        }
        for(int i = 0; i < totalSteps; i++) {
            addView(getViewByStep(i < currentStep));
        }
    }

    /**
     * Weight 1 on every segment splits the row's width evenly between them, and the 3dp margins on
     * both sides leave a 6dp gap between neighbours. Steps with an index below currentStep count
     * as finished, so 5 steps at step 3 give three finished segments and two unfinished ones.
     */
    private ImageView getViewByStep(boolean isFinish) {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackground(isFinish ? getResources().getDrawable(finishDrawable) : getResources().getDrawable(R.drawable.shape_horizonal_line_progress_unfinish_bg));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.leftMargin = (int) DeviceUtils.dpToPixel(getContext(), 3);
        layoutParams.rightMargin = (int) DeviceUtils.dpToPixel(getContext(), 3);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Takes effect only when the next step setter rebuilds the segments.
     */
    public void setFinishDrawable(int finishDrawable) {
        this.finishDrawable = finishDrawable;
    }
}
