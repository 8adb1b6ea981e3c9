/*
 * Gives a view a plain rectangular outline that covers its full width and height from its own
 * top-left corner. Clipping to it therefore trims only drawing that falls outside the view's
 * bounds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RectangleTextureVideoViewOutlineProvider extends ViewOutlineProvider {


    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect = new Rect();

        view.getGlobalVisibleRect(rect);

        outline.setRect(0, 0, view.getWidth(), view.getHeight());

    }
}
