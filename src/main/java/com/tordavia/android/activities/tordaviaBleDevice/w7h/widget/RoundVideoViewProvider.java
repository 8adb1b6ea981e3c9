package com.tordavia.android.activities.tordaviaBleDevice.w7h.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners of the given radius (px), to clip a video view to it.
 */
public class RoundVideoViewProvider extends ViewOutlineProvider {

    public float radius;

    public RoundVideoViewProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
