/*
 * A custom view that draws a 24-hour timeline: a rounded background track, one colored bar per
 * K2TimingResult range, and time labels every four hours below the track. Times are minutes since
 * midnight and map to x as mWidth * minutes / 1440. onMeasure stores mWidth and mHeight, and
 * onDraw reads them, so drawing relies on an earlier measure pass. Colors are held as resource ids
 * and resolved on each draw. The color setters invalidate the view. setTextSize and
 * setProgressHeight do not, so their values show at the next redraw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class K2TimeView extends View {
    private Paint mPaint;
    private Context context;
    private int mWidth;
    private int mHeight;
    /**
     * Minutes in a day, the divisor that maps a minute value to an x position.
     */
    private long progressIndex = 1440;
    private List<String> timeListIndex = new ArrayList<>();
    /**
     * Ranges in minutes since midnight; setTimeDataList replaces this list.
     */
    private List<K2TimingResult> timeDataList = new ArrayList<>();


    /**
     * Color resource ids, not ARGB values; onDraw passes them to getColor.
     */
    private int bgColor = R.color.k2_time_bg_gray;
    private int timeColor = R.color.k2_main_green;
    private int textColor = R.color.feeder_scale_gray;
    /**
     * Height of the track and range bars in px; labels are placed relative to it.
     */
    private int progressHeight = 6 ;
    private int textSize = 20;


    public K2TimeView(Context context) {
        super(context);
        this.context = context;
        setMaxTimeIndex();
        initPaint();
    }

    public K2TimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setMaxTimeIndex();
        initPaint();
    }

    public K2TimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setMaxTimeIndex();
        initPaint();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
        postInvalidate();
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
    }

    /**
     * Seven labels 240 minutes apart; drawTimeText and drawLine index exactly seven entries.
     */
    private void setMaxTimeIndex(){
        timeListIndex.clear();
        timeListIndex.add("00:00");
        timeListIndex.add("04:00");
        timeListIndex.add("08:00");
        timeListIndex.add("12:00");
        timeListIndex.add("16:00");
        timeListIndex.add("20:00");
        timeListIndex.add("24:00");
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int y = mHeight;

        // The track is drawn first, then the ranges over it, then the labels. The corner radius is
        // mHeight, not the bar height.
        mPaint.setColor(context.getResources().getColor(bgColor));
        RectF backRectF = new RectF(0, 0, mWidth, progressHeight);
        canvas.drawRoundRect(backRectF, y, y, mPaint);

        setTimeIndex(canvas, y);
        drawTimeText(canvas);
    }

    private void drawTimeText(Canvas canvas) {
        mPaint.setColor(context.getResources().getColor(textColor));
        mPaint.setTextSize(textSize);
        // Label i sits at x = i * 240 * mWidth / 1440. The first label starts at 0 and the last
        // ends at mWidth, so both stay inside the view. The others are centered, e.g. with mWidth
        // 720 "12:00" is centered at 360. The baseline is 25 px below the track top.
        for (int i = 0; i< 7; i++){
            if (i == 6){
                Rect r = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), r);
                canvas.drawText(timeListIndex.get(i),  i * mWidth * 240 / progressIndex - r.width(), progressHeight+25, mPaint);
            }else if (i == 0) {
                Rect rect = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), rect);
                canvas.drawText(timeListIndex.get(i), i * 240 * mWidth / progressIndex,
                    progressHeight + 25, mPaint);
            } else{
                Rect r = new Rect();
                mPaint.getTextBounds(timeListIndex.get(i), 0, timeListIndex.get(i).length(), r);
                canvas.drawText(timeListIndex.get(i),i * mWidth * 240 /progressIndex - r.width()/2, progressHeight+25, mPaint);
            }
        }
    }


    /**
     * 绘制刻度线
     * @param canvas
     */
    private void drawLine(Canvas canvas){
        mPaint.setColor(context.getResources().getColor(textColor));
        for (int i = 0; i< 7; i++) {
            if (i == 6) {
                // The last tick spans from mWidth * 1435 / 1440 to mWidth so it stays inside the
                // view; the other ticks are 5 px wide starting at their 240-minute mark.
                RectF rectF = new RectF(mWidth * (progressIndex - 5) / progressIndex, progressHeight + 15, mWidth * progressIndex / progressIndex, progressHeight + 30);
                canvas.drawRect(rectF , mPaint);
            } else {
                int i1 = (int) (i * 240 * mWidth / progressIndex);
                RectF rectF1 = new RectF(i1, progressHeight+15, i1 + 5, progressHeight+30);
                canvas.drawRect(rectF1 , mPaint);
            }
        }

    }

    /* 设置当前计划的时间范围 */
    private void setTimeIndex(Canvas canvas, int y) {
        // Each range is drawn with the same paint in timeColor. An empty list leaves only the
        // background track.
        if (timeDataList.size() > 0) {
            mPaint.setColor(context.getResources().getColor(timeColor));
            for (int i = 0; i < timeDataList.size(); i++) {
                K2TimingResult k2TimingResult = timeDataList.get(i);
                setHasTimeColor(canvas, y, k2TimingResult.getStartTime(), k2TimingResult.getEndTime(), mPaint);
            }
        }
    }

    /*设置进度条颜色*/
    private void setHasTimeColor(Canvas canvas, int y, int startTime, int endTime, Paint paint) {
        // With mWidth 720, startTime 480 and endTime 720 give a bar from x 240 to 360. Values are
        // not clamped, so an endTime below startTime yields a rectangle whose left is greater than
        // its right.
        RectF rangeRectF = new RectF((mWidth * startTime) / progressIndex, 0, (mWidth * endTime) / progressIndex, progressHeight);
        canvas.drawRoundRect(rangeRectF, y, y, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width gives mWidth 0, so nothing visible is drawn.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // For wrap_content or unspecified height, mHeight defaults to 10 dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context,10);
        } else {
            mHeight = heightSize;
        }
        // The reported height is twice mHeight, leaving room below the track for the labels.
        setMeasuredDimension(mWidth, mHeight*2);
    }

    /**
     * 设置时间表数据
     */
    public void setTimeDataList(List<K2TimingResult> timePeriodList) {
        // Keeps the caller's list itself, so later changes to it appear on the next draw. A null
        // list would fail at size() in onDraw.
        this.timeDataList = timePeriodList;
        postInvalidate();
    }


    /**
     * All three arguments are color resource ids, in range, background and text order.
     */
    public void setTimeViewColor(int k2MainGreen, int k2TimeBgGray, int feederScaleGray) {
        setTimeColor(k2MainGreen);
        setBgColor(k2TimeBgGray);
        setTextColor(feederScaleGray);
    }
}
