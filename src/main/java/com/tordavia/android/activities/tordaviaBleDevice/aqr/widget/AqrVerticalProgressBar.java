/*
 * Draws a vertical bar that fills from the bottom in proportion to progress over maxProgress,
 * optionally with five level dots. onMeasure fixes the view width to maxWidth and stores mHeight,
 * which onDraw and drawLevelDot then read, so drawing relies on a prior measure pass. Setters
 * store the value and call postInvalidate so the next draw picks it up. Colors are held as color
 * resource ids and resolved on every draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class AqrVerticalProgressBar extends View {
    private Paint mPaint; //画笔
    private float maxProgress = 100;
    private int progressHeight = 12;
    private float progress = 50.0f;
    private int progressWidth = 12;
    /**
     * Holds a color resource id, not a color value; onDraw resolves it through the resources, so
     * setBgColor must also be given a resource id.
     */
    private int bgColor = R.color.aq_home_vertical_white;
    private int progressColor = R.color.white;
    private boolean isRoundCorner = false;
    private int interval = 6;//条目间隔
    private boolean drawLevel;
    private Context context;
    private int maxWidth;

    private int mWidth, mHeight;    //自定义宽度，高度

    public AqrVerticalProgressBar(Context context) {
        super(context);
        this.context = context;
        // Fixed view width of 8dp in pixels; the track is centered inside it and the dots sit on
        // its middle.
        maxWidth = ArmsUtils.dip2px(context, 8);
        initPaint();
    }

    public AqrVerticalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxWidth = ArmsUtils.dip2px(context, 8);
        initPaint();
    }

    public AqrVerticalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        maxWidth = ArmsUtils.dip2px(context, 8);
        initPaint();
    }

    public void setDrawLevel(boolean drawLevel) {
        this.drawLevel = drawLevel;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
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
        // The track spans the full measured height; the field is overwritten so drawLevelDot,
        // called later, scales by the same height.
        int progressHeight = mHeight;
        // Centers the 12px track inside maxWidth: at 3x density maxWidth is 24px, so left is 6 and
        // right is 18.
        int left = (maxWidth - progressWidth) / 2;
        int right = left + progressWidth;
        this.progressHeight = progressHeight;
        //底层
        mPaint.setColor(context.getResources().getColor(bgColor));
        RectF bgRect = new RectF(left, 0, right, this.progressHeight);
        // A corner radius equal to the full height rounds both ends as far as the track width
        // allows.
        canvas.drawRoundRect(bgRect, progressHeight, progressHeight, mPaint);

        //前景
        if(drawLevel){
            // Top of the fill, measured down from the top: mHeight 500, progress 50 and
            // maxProgress 100 give 250, so the lower half is filled; progress above maxProgress
            // gives a negative top.
            float level = mHeight - (progress / maxProgress) * this.progressHeight;
            RectF progressRect = new RectF(left, level, right, this.progressHeight);
            mPaint.setColor(context.getResources().getColor(progressColor));
            canvas.drawRoundRect(progressRect, progressHeight, progressHeight, mPaint);
            drawLevelDot(canvas, mPaint, progress);
        }else{
            float level = mHeight - (progress / maxProgress) * this.progressHeight;
            RectF progressRect = new RectF(left, level, right, this.progressHeight);
            mPaint.setColor(context.getResources().getColor(progressColor));
            canvas.drawRoundRect(progressRect, progressHeight, progressHeight, mPaint);
        }
    }

    public void drawLevelDot(Canvas canvas, Paint paint, float progress) {
        for (int i = 0; i < 5; i++) {
            int cx = maxWidth / 2;
            // Dot thresholds are 100, 80, 60, 40 and 20, scaled by maxProgress and shifted down by
            // the 4dp radius, so with maxProgress 100 the top dot touches the top edge.
            float cy = mHeight - (100 - i * 20) / maxProgress * progressHeight + ArmsUtils.dip2px(context, 4);
            // Dots above the current progress keep the background color; at progress 50 the 100,
            // 80 and 60 dots stay background and the 40 and 20 dots are filled.
            if (100 - i * 20 > progress) {
                paint.setColor(context.getResources().getColor(bgColor));
            } else {
                paint.setColor(context.getResources().getColor(progressColor));
            }
            canvas.drawCircle(cx, cy, ArmsUtils.dip2px(context, 4), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //宽
        if (widthModel == MeasureSpec.EXACTLY || widthModel == MeasureSpec.AT_MOST || widthModel == MeasureSpec.UNSPECIFIED) {
            mWidth = maxWidth;
        } else {
            mWidth = width;
        }
        //高
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED) {
            //若自己想定义高度，则修改这里的值:
            mHeight = 500;
        } else {
            mHeight = height;
        }
        // mWidth and mHeight persist in fields for onDraw and drawLevelDot to read.
        setMeasuredDimension(mWidth, mHeight);
    }
}
