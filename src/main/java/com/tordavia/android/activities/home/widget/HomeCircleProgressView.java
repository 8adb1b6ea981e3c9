/*
 * Draws a full ring with a progress arc running clockwise from 12 o'clock. Inside the ring it
 * shows the whole percent in bold with a smaller % sign and a prompt line above them. Colors come
 * from XML attributes, or from the same default resources when there are none. calcValueAndColor
 * clamps the progress, sets the number text and re-measures its bounds. onDraw then draws the
 * ring, which also computes radius, and afterwards the text, which is placed in the square
 * inscribed in the ring's inner edge. Setters store their value and call postInvalidate.
 */
package com.tordavia.android.activities.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class HomeCircleProgressView extends View {

    private String TAG = "HomeCenterProgressView";
    private Paint textPaint;
    private Paint progressPaint;

    private int backgroundColor;
    private int progressBgColor; //外弧背景色
    private int progressColor; //外弧进度色
    private int textColor;
    private int promptTextColor;

    /**
     * Overwritten with 10dp in pixels in initView; drawCircleProgress reapplies the stroke width
     * on each draw.
     */
    private int progressBgWidth = 6;// 外弧背景宽
    private int promptTextSize = 28;//提示文字大小
    private int centerTextSize = 60;//中间文字大小

    /**
     * Percent, kept within 0..100 by calcValueAndColor and shown truncated to a whole number.
     */
    private float outProgress = 0; //外圈进度百分比
    private Context context;
    private int mWidth;
    private int mHeight;
    private String centerText = "0";
    private String promptText = "";

    private Rect promptRect = new Rect();
    private Rect centerRect = new Rect();
    /**
     * Bounds of % measured at the full centerTextSize, used to shift the number left so the number
     * and the sign sit around the middle.
     */
    private Rect percentRect = new Rect();
    /**
     * Set by drawCircleProgress on each draw and read by drawCenterText, so the ring must be drawn
     * before the text.
     */
    private float radius;

    public HomeCircleProgressView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor, setup is skipped and the paints stay null; onDraw returns early in
        // that case.
        if (isInEditMode()) return;
        initColor(context, null);
        initView();
    }

    public HomeCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) return;
        initColor(context, attrs);
        initView();
    }

    public HomeCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) return;
        initColor(context, attrs);
        initView();
    }

    //3.初始化颜色
    private void initColor(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoProgressView);
            progressColor = ta.getColor(R.styleable.GoProgressView_goProgressColor, context.getResources().getColor(R.color.home_go_blue));
            progressBgColor = ta.getColor(R.styleable.GoProgressView_goProgressBgColor, context.getResources().getColor(R.color.color_go_progress_bg));
            backgroundColor = ta.getColor(R.styleable.GoProgressView_goViewBgColor, context
                    .getResources().getColor(R.color.transparent));
            textColor = ta.getColor(R.styleable.GoProgressView_goTxtColor, context
                    .getResources().getColor(R.color.home_black_111111));
            promptTextColor = ta.getColor(R.styleable.GoProgressView_goProTxtColor, context
                    .getResources().getColor(R.color.home_black_111111));
            ta.recycle();
        } else {
            progressColor = context.getResources().getColor(R.color.home_go_blue);
            progressBgColor = context.getResources().getColor(R.color.color_go_progress_bg);
            backgroundColor = context.getResources().getColor(R.color.transparent);
            textColor = context.getResources().getColor(R.color.home_black_111111);
            promptTextColor = context.getResources().getColor(R.color.home_black_111111);
        }
    }

    private void initView() {
        initPaint();

        progressBgWidth = ArmsUtils.dip2px(context,10);
        promptText = context.getResources().getString(R.string.Complete);
        textPaint.setTextSize(promptTextSize);
        textPaint.getTextBounds(promptText, 0, promptText.length(), promptRect);
        textPaint.setTextSize(centerTextSize);
        textPaint.getTextBounds(centerText, 0, centerText.length(), centerRect);
        // Measured while textPaint is still at centerTextSize.
        textPaint.getTextBounds("%",0,1,percentRect);
    }

    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);  //消除锯齿
        progressPaint.setColor(progressBgColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND); //设置连接处为圆弧
        progressPaint.setStyle(Paint.Style.STROKE); //设置空心
        progressPaint.setStrokeWidth(progressBgWidth);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        // Height falls back to 10dp unless the spec is exact, and width is 0 when unspecified, so
        // the view needs exact sizes for the ring to show at full size.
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
        // No paints were created in edit mode, so drawing would dereference null without this
        // return.
        if (isInEditMode()) return;
        canvas.drawColor(backgroundColor); //背景
        // The order matters: drawCircleProgress sets radius, which drawCenterText reads.
        drawCircleProgress(canvas);
        drawCenterText(canvas);
    }

    /**
     * 绘制中心文字（动态）
     */
    private void drawCenterText(Canvas canvas) {
        //绘制动态文字
        float r = radius - progressBgWidth / 2;
        // The text box is the square inscribed in the ring's inner edge, with half its side
        // r·cos45° ≈ 0.707r. For radius 85 and a 30 px stroke, r = 70 and the half side is about
        // 49.5.
        float left = mWidth / 2 - (float) (r * Math.cos(Math.toRadians(45)));
        float top = mHeight / 2 - (float) (r * Math.cos(Math.toRadians(45)));
        float right = mWidth / 2 + (float) (r * Math.cos(Math.toRadians(45)));
        float bottom = mHeight / 2 + (float) (r * Math.cos(Math.toRadians(45)));
        RectF rectF = new RectF(left,top,right,bottom);

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(textColor);
        textPaint.setTextSize(centerTextSize);
        // The number is centered, then shifted left by half the % width; the % is drawn starting
        // one number width to the right of that point.
        canvas.drawText(centerText, rectF.centerX() - percentRect.width() / 2, rectF.centerY(), textPaint);

        // The % is drawn at half the number's size.
        textPaint.setTextSize(centerTextSize / 2);
        canvas.drawText("%", rectF.centerX() - percentRect.width() / 2 + centerRect.width(), rectF.centerY(), textPaint);

        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(promptTextColor);
        textPaint.setTextSize(promptTextSize);
        // The prompt's baseline is 1.2 number heights above the middle, e.g. 72 px for a number 60
        // px tall.
        canvas.drawText(promptText, rectF.centerX(), rectF.centerY() - centerRect.height() * 1.2f, textPaint);
    }


    public int getCenterTextSize() {
        return centerTextSize;
    }

    public void setCenterTextSize(int centerTextSize) {
        this.centerTextSize = centerTextSize;
        // Re-measures the number and % bounds at the new size, so the positions in drawCenterText
        // match it.
        calcValueAndColor();
        postInvalidate();
    }

    /**
     * 绘制外弧以及进度
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawCircleProgress(Canvas canvas) {
        //画圆背景
        progressPaint.setStrokeWidth(progressBgWidth);
        progressPaint.setColor(progressBgColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND); //设置连接处为圆弧
        progressPaint.setStyle(Paint.Style.STROKE); //设置空心
        // The stroke is centered on the path, so subtracting half its width keeps the ring inside
        // the view. For 300×200 with a 30 px stroke: min(150, 100) - 15 = 85.
        radius = (mWidth / 2 > mHeight / 2 ? mHeight / 2 : mWidth / 2) - progressBgWidth / 2;
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius, progressPaint);

        //画圆弧进度
        progressPaint.setColor(progressColor);
        // Starts at 270 degrees (12 o'clock) and sweeps outProgress × 3.6 degrees clockwise; 25
        // gives 90 degrees, ending at 3 o'clock.
        canvas.drawArc(mWidth / 2 - radius, mHeight / 2 - radius, mWidth / 2 + radius, mHeight / 2 + radius, 270, outProgress * 360 / 100, false, progressPaint);
    }

    /*暴露数据接口，并刷新view*/
    public void setData(float outProgress) {
        this.outProgress = outProgress;
        calcValueAndColor();
        postInvalidate();
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
        postInvalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 4.计算进度、颜色、文字
     */
    private void calcValueAndColor() {
        if (outProgress > 100) {
            outProgress = 100;
        } else if (outProgress < 0) {
            outProgress = 0;
        }
        // The cast drops the fraction, so 66.9 shows as 66.
        centerText = String.valueOf((int)outProgress);
        textPaint.setTextSize(centerTextSize);
        // Refreshed here because drawCenterText positions the number and the % sign from these
        // bounds.
        textPaint.getTextBounds(centerText, 0, centerText.length(), centerRect);
        textPaint.getTextBounds("%",0,1,percentRect);
    }

    /**
     * 设置view整体背景
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }
}
