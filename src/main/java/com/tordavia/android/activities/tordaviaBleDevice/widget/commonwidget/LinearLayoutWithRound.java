/*
 * A LinearLayout that clips everything its children draw to a rounded rectangle filling the view.
 * The corner radius is kept in pixels in `round`. setRound takes a dp value, converts it with
 * dip2px and invalidates the view. The next dispatchDraw then rebuilds the radii array and the
 * shared Path at the current width and height before the children draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutWithRound extends LinearLayout {

    private final Path mPath = new Path();
    private int mCornerRadius = 100;
    private float[] rids;
    /**
     * Field initializers run after the super constructor returns, so getContext() already holds
     * the context here. The value is in pixels: 20dp at density 2.0 gives 40.
     */
    private int round = dip2px(getContext(), 20);
    private RectF bounds;

    public LinearLayoutWithRound(Context context) {
        super(context);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public LinearLayoutWithRound(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public LinearLayoutWithRound(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public LinearLayoutWithRound(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rids = new float[]{round, round, round, round, round, round, round, round};
        onInit();
    }

    public void onInit() {
    }


    /**
     * Multiplies by the screen density and truncates toward zero. For example, 20dp at density
     * 2.75 gives 55, and 3dp at density 1.5 gives 4.5, which becomes 4.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The array is rebuilt on every draw so that a radius set by setRound takes effect. Its
        // eight entries are x/y radius pairs for the four corners, all equal here.
        rids = new float[]{round, round, round, round, round, round, round, round};
        // clip children to a rounded rectangle of the current size and radius
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // The clip applies only to what dispatchDraw draws, which is the children. The layout's
        // own background is drawn earlier in View.draw and is not clipped.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
    }

    /**
     * Takes the radius in dp and stores it converted to pixels.
     */
    public void setRound(int round) {
        this.round = dip2px(getContext(), round);
        invalidate();
    }
}
