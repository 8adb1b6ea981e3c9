/*
 * Draws the pull-to-refresh header as a single 28 dp spinner. It starts hidden at scale and alpha
 * 0, grows with the pull while the list is being pulled, and is shown at full size once the
 * refresh begins.
 */
package com.tordavia.android.activities.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the list screens: a spinner that grows in while the list is pulled
 * and spins while it refreshes.
 */
public class TordaviaHeaderView extends LinearLayout implements PtrUIHandler {

    private final ProgressBar progressBar;

    public TordaviaHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        // The constructor calls the reset callback directly, without a frame, so the spinner
        // starts hidden before any pull.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setScaleX(0f);
        progressBar.setScaleY(0f);
        progressBar.setAlpha(0f);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
        progressBar.setAlpha(1f);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    /** While pulled, the spinner grows with the pull up to the refresh distance. */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only the prepare status scales the spinner, so later position changes during a refresh
        // cannot shrink the full-size spinner set by onUIRefreshBegin.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // The percent is capped at 1, so pulling past full size keeps the spinner at scale 1
            // and alpha 1.
            float ratio = Math.min(1f, ptrIndicator.getCurrentPercent());
            progressBar.setScaleX(ratio);
            progressBar.setScaleY(ratio);
            progressBar.setAlpha(ratio);
        }
    }
}
