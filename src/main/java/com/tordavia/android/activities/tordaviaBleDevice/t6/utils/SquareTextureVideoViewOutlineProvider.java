/*
 * Clips a view to a square whose side is the smaller of its width and height. The square is
 * shifted right by half of width minus height.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SquareTextureVideoViewOutlineProvider extends ViewOutlineProvider {


    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect = new Rect();

        view.getGlobalVisibleRect(rect);

        // A 300×200 view gives margin 50 and side 200, so the square is 50,0 to 250,200. A 200×300
        // view gives margin −50 and side 200, so the square is −50,0 to 150,200.
        int leftMargin = (view.getWidth() - view.getHeight()) / 2;

        outline.setRect(leftMargin, 0, leftMargin + Math.min(view.getHeight(), view.getWidth()), Math.min(view.getHeight(), view.getWidth()));

    }
}
