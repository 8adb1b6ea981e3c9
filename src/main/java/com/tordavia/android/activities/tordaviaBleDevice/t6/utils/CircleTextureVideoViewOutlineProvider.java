/*
 * Clips a view to a circle whose diameter equals the view's height, centred horizontally. For
 * example, a 300×200 view gives a left margin of (300−200)/2 = 50 and the oval 50,0 to 250,200.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CircleTextureVideoViewOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect = new Rect();

        view.getGlobalVisibleRect(rect);

        // When the view is taller than it is wide, the margin is negative and the circle extends
        // past both side edges.
        int leftMargin = (view.getWidth() - view.getHeight()) / 2;

        outline.setOval(leftMargin, 0, view.getHeight() + leftMargin, view.getHeight());

    }
}
