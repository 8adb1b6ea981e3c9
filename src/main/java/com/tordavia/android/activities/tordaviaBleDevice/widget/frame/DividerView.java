/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical, styled by
 * XML attributes that are read once at construction. init turns the attributes into a dashed
 * stroke Paint, and onDraw picks the line's direction from orientation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class DividerView extends View {

    /**
     * 0 draws a horizontal line; any other value draws a vertical one.
     */
    private int orientation;

    private Paint mPaint;



    public DividerView(Context context) {
        super(context);
        init(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every value below falls back to
        // its default.
        final TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int dashGap;
        int dashLength;
        int dashThickness;
        int color;
        try {
            // Defaults are raw pixels: 5 px dashes, 5 px gaps, 3 px thickness, opaque black.
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = a.getColor(R.styleable.DividerView_divider_line_color, 0xFF000000);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, 0);
        } finally {
            // Recycled in finally so the TypedArray goes back even if reading an attribute throws.
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // Intervals are {on, off} with phase 0, so the line starts with a dash; a 100 px line with
        // 5/5 gives 10 dashes.
        mPaint.setPathEffect(new DashPathEffect(
                new float[]{dashLength, dashGap}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(orientation == 0) {
            // The stroke is centered on half the height, so a view 3 px high with a 3 px stroke
            // puts the line at y 1.5 and the stroke spans 0 to 3.
            canvas.drawLine(0, getHeight()*0.5f, getWidth(), getHeight()*0.5f, mPaint);
        } else {
            canvas.drawLine(getWidth() * 0.5f, 0 , getWidth() * 0.5f, getHeight(), mPaint);
        }
    }
}
