/*
 * A plain view that clips its own drawing to a rectangle with 30dp rounded corners. Subclasses
 * that call super.onDraw first are clipped as well.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyRoundView extends View {

    /**
     * Field initializers run after the View constructor, so getContext() is already set here.
     */
    private int round = dip2px(getContext(),30);

    /**
     * The eight entries are the x and y radius for each of the four corners, all the same 30dp.
     */
    private float[] rids = {round, round, round, round, round, round,round, round};

    public MyRoundView(Context context) {
        super(context);
    }

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        //裁剪为圆角矩形区域
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // The clip is set before super.onDraw, so everything drawn on this canvas later in the
        // same pass is cut to the rounded shape.
        canvas.clipPath (path);
        super.onDraw(canvas);
    }

    public static int dip2px(Context context, float dipValue) {
        Resources resources = getResources(context);
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 30dp at density
        // 2.75 gives 83.
        return (int) (dipValue * scale + 0.5f);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
