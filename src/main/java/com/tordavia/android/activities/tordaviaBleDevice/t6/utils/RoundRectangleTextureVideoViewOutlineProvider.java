/*
 * Clips a view to a rounded square whose side equals the view's height. The square is centred
 * horizontally and uses the corner radius supplied at construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundRectangleTextureVideoViewOutlineProvider extends ViewOutlineProvider {

    /**
     * Corner radius in pixels, passed unchanged to setRoundRect. A radius of half the height turns
     * the square into a circle.
     */
    private int radius;

    public RoundRectangleTextureVideoViewOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect = new Rect();

        view.getGlobalVisibleRect(rect);

        // For example, width 400 and height 200 give a margin of 100 and the square 100,0 to
        // 300,200.
        int leftMargin = (view.getWidth() - view.getHeight()) / 2;

        outline.setRoundRect(leftMargin, 0, leftMargin + view.getHeight(), view.getHeight(), radius);

    }
}
