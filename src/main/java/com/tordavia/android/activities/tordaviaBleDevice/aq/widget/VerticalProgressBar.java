/*
 * Draws a vertical track with a fill that rises from the bottom in proportion to progress /
 * maxProgress. onMeasure fixes the width at progressWidth pixels and stores the height in mHeight.
 * onDraw then copies mHeight into progressHeight on every frame, so the drawn length always equals
 * the measured height.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class VerticalProgressBar extends View {
    /**
     * Divisor for the fill height, so it must be non-zero.
     */
    private float maxProgress = 100;
    private Context context;
    private int progressWidth = 12;
    private int progressHeight = 12;
    private float progress = 50;
    private Paint mPaint;

    /**
     * Colour resource ids, which onDraw resolves through getResources().getColor.
     */
    private int bgColor = R.color.aq_home_vertical_white;
    private int progressColor = R.color.white;
    private boolean isRoundCorner = false;
    private int interval = 6;
    private float offsetHeight;
    private int mWidth;
    private int mHeight;

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public VerticalProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public VerticalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public VerticalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public boolean isRoundCorner() {
        return isRoundCorner;
    }

    public void setRoundCorner(boolean roundCorner) {
        isRoundCorner = roundCorner;
        postInvalidate();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = mHeight;
        // Any value set through setProgressHeight is replaced here by the measured height.
        progressHeight = mHeight;

        mPaint.setColor(context.getResources().getColor(bgColor));
        RectF rectF = new RectF(0, 0, progressWidth, progressHeight);
        // The corner radius is the full view height.
        canvas.drawRoundRect(rectF, height, height, mPaint);


        // The fill's top edge is the height minus the filled share. Example: height 500 and
        // progress 50 of 100 give a top at 250, filling the lower half. progress 0 gives an empty
        // rectangle at the bottom.
        RectF rectFProgress = new RectF(0, mHeight - progress / maxProgress * progressHeight, progressWidth, progressHeight);
        mPaint.setColor(context.getResources().getColor(progressColor));

        canvas.drawRoundRect(rectFProgress, height, height, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both branches use progressWidth, so the view is always progressWidth pixels wide
        // whatever the parent allows.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = progressWidth;
        } else {
            mWidth = progressWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // wrap_content and unspecified heights become 500 pixels.
            mHeight = 500;
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
