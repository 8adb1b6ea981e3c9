/*
 * Draws one filled circle with a paint whose color can be changed later. The view asks for 8 dp
 * square unless the layout forces another size, and the circle then fits the smaller side.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small red dot that marks something new.
 */
public class SmallCircleDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallCircleDotView(Context context) {
        this(context, null);
    }

    public SmallCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF4D4F"));
    }

    public void setDotColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 8 dp in pixels, for example 24 px at density 3.0; resolveSize lets an exact or smaller
        // parent size win.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
