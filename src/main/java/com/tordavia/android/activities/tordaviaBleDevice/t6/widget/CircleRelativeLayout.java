/*
 * Keeps a corner radius in pixels set through setRadius. On each dispatchDraw it clips the
 * children to a rounded rectangle the size of the view, then restores the canvas.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to rounded corners of the given radius (in dp).
 */
public class CircleRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Corner radius in dp; 0 draws square corners.
     */
    public void setRadius(float radiusDp) {
        // The dp value is converted to pixels once with the screen density, e.g. 8 dp at density
        // 2.75 gives 22 px. invalidate makes the new corners apply on the next draw.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius skips the clip, and the children draw unclipped.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The path is rebuilt from the current size on every draw, so a resize needs no extra
        // call.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
