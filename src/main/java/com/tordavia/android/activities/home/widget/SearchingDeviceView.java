/*
 * Draws a radar-style search animation. onSizeChanged builds a sweep gradient centred on the view,
 * and each onDraw paints three evenly spaced rings plus a gradient-filled disc rotated by the
 * stored angle. While the view is visible and attached, onDraw advances the angle and asks for
 * another frame, so the spin drives itself with no timer and stops once the view is hidden or
 * detached.
 */
package com.tordavia.android.activities.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar shown while nearby devices are searched: three rings and a beam that turns while the view
 * is visible.
 */
public class SearchingDeviceView extends View {

    private static final int COLOR = Color.parseColor("#3378F8");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degrees;

    public SearchingDeviceView(Context context) {
        this(context, null);
    }

    public SearchingDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchingDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(COLOR);
        ringPaint.setAlpha(80);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change because the gradient's centre is fixed in pixels; it fades
        // from transparent to COLOR going round the circle.
        beamPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, COLOR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by the stroke width so the outer ring is not clipped at the edge; e.g. a 200×100
        // view gives min(100, 50) - 2 = 48.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawCircle(cx, cy, radius, beamPaint);
        canvas.restore();
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // The angle wraps at 360 and stays in [0, 360); at 3 degrees per frame one turn takes
            // 120 frames.
            degrees = (degrees + 3) % 360;
            postInvalidateOnAnimation();
        }
    }
}
