/*
 * Draws a horizontal pill-shaped gauge. A rounded background spans the whole view, and a rounded
 * fill starts at the left edge with a width set by the percentage passed to setPrecent. onLayout
 * caches the view size, which both rectangles use. onDraw chooses the fill color each time from
 * the low threshold and the disabled flag.
 */
package com.tordavia.android.activities.feeder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class FeederFoodProgressView extends View {

    private int mBgColor = 0xaa000000;
    private int mProgressColor;
    private int mLowProgressColor;
    private int mDisableColor;

    private int mPrecent;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    /**
     * These rectangles are reused and reset on every onDraw, so drawing creates no new rectangles.
     */
    RectF rectF = new RectF();
    RectF secRectF = new RectF();
    private int mLowPrecent;
    private boolean isDisable;

    public FeederFoodProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FeederFoodProgress);
        parseAttributes(attributes);
        attributes.recycle();

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
    }

    private void init() {
        mPaint = new Paint();
    }

    private void parseAttributes(TypedArray attributes) {
        mBgColor = attributes.getColor(R.styleable.FeederFoodProgress_bgColor, mBgColor);
        // Colors missing from the XML fall back to the background color, so a fill with no color
        // set matches the background. The low threshold defaults to 10 percent.
        mProgressColor = attributes.getColor(R.styleable.FeederFoodProgress_progressColor, mBgColor);
        mLowProgressColor = attributes.getColor(R.styleable.FeederFoodProgress_lowProgressColor, mBgColor);
        mDisableColor = attributes.getColor(R.styleable.FeederFoodProgress_disableColor, mBgColor);
        mLowPrecent = attributes.getInteger(R.styleable.FeederFoodProgress_lowPrecent, 10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.set(0, 0, mWidth, mHeight);
        mPaint.setColor(mBgColor);
        // The corner radius is half the height, using integer division, so both ends are drawn as
        // semicircles.
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);

        mPaint.setColor(canculateSecondColor());
        secRectF.set(0, 0, canculateSecondWidth(), mHeight);
        canvas.drawRoundRect(secRectF, mHeight / 2, mHeight / 2, mPaint);
    }

    private int canculateSecondWidth() {
        // For example, width 300 at 20 percent gives 60. At 5 percent it gives 15, which is raised
        // to a height of 40, so even 0 percent draws a height-wide cap.
        int width = mWidth * mPrecent / 100;
        if (width < mHeight) {
            return mHeight;
        }
        return width;
    }

    private int canculateSecondColor() {
        // The low check runs first, so a low level keeps the low color even when the view is
        // disabled. A value equal to the threshold counts as low.
        if (mPrecent <= mLowPrecent) {
            return mLowProgressColor;
        } else if (isDisable) {
            return mDisableColor;
        } else {
            return mProgressColor;
        }
    }

    /**
     * The percentage is stored as given, with no clamping to 0..100. invalidate then schedules
     * onDraw with the new value and flag.
     */
    public void setPrecent(int precent, boolean isDisable) {
        mPrecent = precent;
        this.isDisable = isDisable;
        invalidate();
    }
}
