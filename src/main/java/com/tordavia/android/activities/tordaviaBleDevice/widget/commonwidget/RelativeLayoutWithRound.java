/*
 * A RelativeLayout that clips its children's drawing to a rounded rectangle filling the view. It
 * starts with a 26dp radius, converted to pixels. Each dispatchDraw builds an eight-entry radii
 * array from `round`, resets and refills the shared Path at the current size, clips the canvas and
 * then lets the children draw. setRound stores the value it gets directly as pixels and
 * invalidates so the new radius is used on the next draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class RelativeLayoutWithRound extends RelativeLayout {
    private final Path mPath = new Path();
    private int mCornerRadius = 100;
    private float[] rids;
    /**
     * This initializer runs after super() returns, so the context is available. 26dp at density
     * 3.0 is stored as 78 pixels.
     */
    private int round = dip2px(getContext(), 26);
    private RectF bounds;

    public RelativeLayoutWithRound(Context context) {
        super(context);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public RelativeLayoutWithRound(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public RelativeLayoutWithRound(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public RelativeLayoutWithRound(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    /**
     * Density times dp, truncated toward zero. For example, 26 at density 1.5 gives 39.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    public void onInit() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // All four corners get the same x and y radius. The array is rebuilt on each draw so
        // changes from setRound take effect.
        rids = new float[]{round, round, round, round, round, round, round, round};
        // clip children to a rounded rectangle of the current size and radius
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // Only children are clipped, because the background is drawn before dispatchDraw.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
    }

    /**
     * Unlike the dp-based default, the value passed here is used as pixels without conversion.
     */
    public void setRound(int round) {
        this.round = round;
        invalidate();
    }
}
