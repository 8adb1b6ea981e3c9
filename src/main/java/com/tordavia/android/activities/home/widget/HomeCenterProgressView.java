/*
 * Draws a half-ring gauge whose upper arc fills from left to right with a percentage, with a count
 * in large bold text above a one-line prompt naming the amount fed and its unit. When XML
 * attributes are given, colors are read from them at construction. initView creates the paints
 * once and measures the text bounds, and every draw reuses them. setData(float, int) clamps the
 * progress, turns the portion count into the center text and rebuilds the prompt with the singular
 * or plural unit. setData(float, String) shows the caller's center text instead. Each setter
 * requests a redraw through postInvalidate, which may be called off the UI thread.
 */
package com.tordavia.android.activities.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class HomeCenterProgressView extends View {

    private String TAG = "HomeCenterProgressView";
    private Paint textPaint;
    private Paint outProgressPaint;

    private int backgroundColor;
    private int outProgressBgColor; //外弧背景色
    private int outProgressColor; //外弧进度色
    private int textColor;
    private int promptTextColor;

    /**
     * Replaced by 10dp in pixels in initView after initPaint has already applied it;
     * drawOutProgress sets the stroke width again on every draw, so the 10dp value is what
     * appears.
     */
    private int outProgressBgWidth = 6;// 外弧背景宽
    /**
     * Text sizes are raw pixels passed to Paint.setTextSize, not scaled for screen density.
     */
    private int promptTextSize = 28;//提示文字大小
    private int centerTextSize = 84;//中间文字大小

    /**
     * Percent, kept within 0..100 by calcValueAndColor; the arc sweep is outProgress × 180 / 100
     * degrees.
     */
    private float outProgress = 50; //外圈进度百分比
    private Context context;
    private int mWidth;
    private int mHeight;
    private String centerText = "--";
    /**
     * Feeder count: a value above 1 selects the plural unit string, and calcValueAndColor copies
     * the count into centerText.
     */
    private int portion = 0;
    private String promptText = "";
    private String unit;

    private Rect promptRect = new Rect();
    private Rect centerRect = new Rect();

    public HomeCenterProgressView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor, resource and paint setup is skipped.
        if (isInEditMode()) return;
        initColor(context, null);
        initView();
    }

    public HomeCenterProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) return;
        initColor(context, attrs);
        initView();
    }

    public HomeCenterProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) return;
        initColor(context, attrs);
        initView();
    }

    //3.初始化颜色
    private void initColor(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Each color falls back to an app color resource when its attribute is absent; the
            // TypedArray is recycled once all reads are done.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DProgressView);
            outProgressColor = ta.getColor(R.styleable.DProgressView_dProgressColor, context.getResources().getColor(R.color.d4_main_green));
            outProgressBgColor = ta.getColor(R.styleable.DProgressView_progressBgColor, context.getResources().getColor(R.color.d3_home_progress_bg_green));
            backgroundColor = ta.getColor(R.styleable.DProgressView_dBgColor, context
                    .getResources().getColor(R.color.transparent));
            textColor = ta.getColor(R.styleable.DProgressView_txtColor, context
                    .getResources().getColor(R.color.common_text));
            promptTextColor = ta.getColor(R.styleable.DProgressView_txtColor, context
                    .getResources().getColor(R.color.common_text));
            ta.recycle();
        }
    }

    private void initView() {
        // The paints must exist before initView measures text with textPaint.
        initPaint();

        outProgressBgWidth = ArmsUtils.dip2px(context,10);
        // Runs only at construction, while portion is still 0, so the singular unit is chosen.
        // setData(float, int) rebuilds promptText for the new portion.
        if(portion > 1) {
            unit = context.getResources().getString(R.string.Feeders_unit);
        } else {
            unit = context.getResources().getString(R.string.Feeder_unit);
        }
        promptText = context.getResources().getString(R.string.Feeder_amount_feeded) + "(" + unit + ")";
        textPaint.setTextSize(promptTextSize);
        // Bounds are measured here; setData(float, int) re-measures promptRect. centerRect holds the size of "--" at centerTextSize, and
        // the draw code uses both rects.
        textPaint.getTextBounds(promptText, 0, promptText.length(), promptRect);
        textPaint.setTextSize(centerTextSize);
        textPaint.getTextBounds(centerText, 0, centerText.length(), centerRect);
    }

    private void initPaint() {
        outProgressPaint = new Paint();
        outProgressPaint.setAntiAlias(true);  //消除锯齿
        outProgressPaint.setColor(outProgressBgColor);
        outProgressPaint.setStrokeCap(Paint.Cap.ROUND); //设置连接处为圆弧
        outProgressPaint.setStyle(Paint.Style.STROKE); //设置空心
        outProgressPaint.setStrokeWidth(outProgressBgWidth);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true); //是否使用抗锯齿功能
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes the offered size for exact and at-most specs and is 0 when unspecified.
        // Height becomes 10dp unless the spec is exact, so the layout needs an exact height for
        // the arc and text to have room.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context,10);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background first, then text, then the arc, so the arc is painted over any text it
        // overlaps.
        canvas.drawColor(backgroundColor); //背景
        drawCenterText(canvas);
        drawOutProgress(canvas); //外弧
    }

    /**
     * 绘制中心文字（动态）
     */
    private void drawCenterText(Canvas canvas) {
        //绘制动态文字
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(promptTextSize);
        textPaint.setColor(promptTextColor);

        // With CENTER alignment, x is the middle of the text. The baseline sits half a prompt
        // height above the bottom; with promptRect.height() 21, integer division gives 10, so the
        // baseline is at mHeight - 10.
        canvas.drawText(promptText, mWidth / 2, mHeight - promptRect.height() / 2, textPaint);

        textPaint.setTextSize(centerTextSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The count's baseline is three half prompt heights plus three half count heights above
        // the bottom. For example, prompt 21 and count 60 give mHeight - 30 - 90 = mHeight - 120,
        // using the centerRect bounds measured in initView.
        canvas.drawText(centerText, mWidth / 2, mHeight - promptRect.height() / 2 * 3 - centerRect.height() / 2 * 3, textPaint);
    }


    public int getCenterTextSize() {
        return centerTextSize;
    }

    public void setCenterTextSize(int centerTextSize) {
        // Used on the next draw; the vertical spacing keeps using the bounds measured in initView.
        this.centerTextSize = centerTextSize;
    }

    /**
     * 绘制外弧以及进度
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawOutProgress(Canvas canvas) {
        // The radius is the smaller of half the width and the height of the arc's center line,
        // mHeight minus three half prompt heights, so the half circle fits both ways. For 600×400
        // with a prompt 21 high: min(300, 370) = 300.
        float r = mWidth / 2 > mHeight - promptRect.height() / 2 * 3 ? mHeight - promptRect.height() / 2 * 3 : mWidth / 2;
        //画圆弧背景
        outProgressPaint.setColor(outProgressBgColor);
        outProgressPaint.setStyle(Paint.Style.STROKE);
        outProgressPaint.setStrokeCap(Paint.Cap.ROUND); //设置连接处为圆弧
        outProgressPaint.setStrokeWidth(outProgressBgWidth);
        // The bounding square is inset by half the stroke so the stroke stays inside it. Start 180
        // with sweep 180 runs clockwise from 9 o'clock over the top to 3 o'clock.
        canvas.drawArc(mWidth / 2 - r + outProgressBgWidth / 2, mHeight - promptRect.height() / 2 * 3 - r + outProgressBgWidth / 2, mWidth / 2 + r - outProgressBgWidth / 2, mHeight - promptRect.height() / 2 * 3 + r - outProgressBgWidth / 2, 180, 180, false, outProgressPaint);

        //画圆弧进度
        outProgressPaint.setColor(outProgressColor);
        // Same box and start; the sweep scales the percent to 180 degrees, so 50 gives 90 degrees
        // and ends at the top.
        canvas.drawArc(mWidth / 2 - r + outProgressBgWidth / 2, mHeight - promptRect.height() / 2 * 3 - r + outProgressBgWidth / 2, mWidth / 2 + r - outProgressBgWidth / 2, mHeight - promptRect.height() / 2 * 3 + r - outProgressBgWidth / 2, 180, outProgress * 180 / 100, false, outProgressPaint);
    }

    /*暴露数据接口，并刷新view*/
    public void setData(float outProgress, int portion) {
        this.outProgress = outProgress;
        this.portion = portion;
        // The plural unit applies only above 1, so 0 and 1 both get the singular.
        unit = context.getResources().getString(portion > 1 ? R.string.Feeders_unit : R.string.Feeder_unit);
        promptText = context.getResources().getString(R.string.Feeder_amount_feeded) + "(" + unit + ")";
        textPaint.setTextSize(promptTextSize);
        // Re-measured because the prompt's length changes with the unit, and both draw methods
        // position from promptRect.
        textPaint.getTextBounds(promptText, 0, promptText.length(), promptRect);
        // Must follow the portion assignment, since it writes portion into centerText.
        calcValueAndColor();
        postInvalidate();
    }

    /*暴露数据接口，并刷新view*/
    public void setData(float outProgress, String centerText) {
        this.outProgress = outProgress;
        calcValueAndColor();
        // Assigned after calcValueAndColor, which overwrites centerText with portion; in the
        // reverse order the caller's text would be lost.
        this.centerText = centerText;
        postInvalidate();
    }

    public int getOutProgressBgColor() {
        return outProgressBgColor;
    }

    public void setOutProgressBgColor(int outProgressBgColor) {
        this.outProgressBgColor = outProgressBgColor;
        postInvalidate();
    }

    public int getOutProgressColor() {
        return outProgressColor;
    }

    public void setOutProgressColor(int outProgressColor) {
        this.outProgressColor = outProgressColor;
        postInvalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 4.计算进度、颜色、文字
     */
    private void calcValueAndColor() {
        // Clamps to 0..100: 130 becomes 100 and -5 becomes 0.
        if (outProgress > 100) {
            outProgress = 100;
        } else if (outProgress < 0) {
            outProgress = 0;
        }
        centerText = String.valueOf(portion);
    }

    /**
     * 设置view整体背景
     */

    public void setViewBackgroundColor(int backgroundColor) {
        // Stored in a field and painted by drawColor in onDraw, separate from the View's own
        // background drawable.
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    /**
     * 设置中间文字的颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // One color serves both the count and the prompt.
        this.promptTextColor = textColor;
        postInvalidate();
    }
}
