/*
 * Draws the y-axis strip beside the chart: a vertical line at the right edge and a column of
 * temperature labels. The first label is a unit heading drawn in a smaller paint. The labels
 * default to a Fahrenheit scale from 110 down to 60, and setIsCentigrade switches to a scale from
 * 40 down to 15. onMeasure stores the size and calls processXYAxis, which derives xAxisY, the
 * bottom of the line and of the label area, from the indicator constants and the height of "30".
 * The label bounds used for placement are measured once in init.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Y轴temperature的view。
 */

public class Aqh1ChartYAxisView extends View {
    private Context context;
    private int     mWidth;
    private int     mHeight;
    private int     barMaxWidth;
    private float   barMaxHeight;

    private Paint   linePaint;
    // 坐标轴的颜色。
    private int     lineColor     = getResources().getColor(R.color.aqh1_chart_axis_line_color);
    // 文字的颜色。
    private int     textColor     = getResources().getColor(R.color.aqh1_chart_text_color);
    // 文字的大小。
    private int     textSize      = 32;
    //温度文字的大小
    private int     smallTextSize = 24;
    private Paint   textPaint;
    private Paint   smallTextPaint;
    private Rect    textRect;
    private Rect    smallTextRect;
    private String  text;


    // 坐标轴离view顶部，底部，左边，右边的距离，为了使画的View不要超过边界。
    private float   marginTop         = 0.1f;
    //指示器的高度
    private float   indicatorHeight   = 15f;
    private float   indicatorWidth    = 15f;
    //x轴描述距离柱形下方的距离
    private float   indicatorDistance = 20f;
    //x轴描述距离x轴坐标的距离
    private float   XAxisDistance     = 20f;
    //y轴描述距离y轴坐标的距离
    private float   yAxisDistance     = 30f;
    //文字距离顶部的距离
    private float   textTop           = 0;
    private float   indicatorTop      = 0;
    private float   indicatorLeft     = 0;
    //x轴的描述距离顶部的距离
    private float   xAxisDesTop       = 0;
    //y轴的描述距离左边的距离
    private float   yAxisDesLeft      = 0;
    //X轴的坐标y
    private float   xAxisY            = 0;
    //Y轴的坐标x
    private float   yAxisX            = 0;
    private List<String>              temperatureListIndex = new ArrayList<>();
    private Paint                     lineRectPaint;

    public Aqh1ChartYAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The chained constructor has already run init. This second call rebuilds the paints, bounds
     * and default labels, so the end state is the same.
     */
    public Aqh1ChartYAxisView(Context context) {
        this(context, null);
        init(context);
    }

    /**
     * Order matters: the labels and paints must exist before getTextBounds reads them. The default
     * label list always has seven entries, so the index lookups below succeed.
     */
    private void init(Context context) {
        this.context = context;
        setTemperatureIndex();
        initPaint();
        textRect = new Rect();
        // textRect is measured from the last numeric label at size 32, and its size places every
        // numeric label. smallTextRect is measured from the unit heading at size 24.
        textPaint.getTextBounds(temperatureListIndex.get(temperatureListIndex.size() - 1),
                0, temperatureListIndex.get(temperatureListIndex.size() - 1).length(), textRect);
        smallTextRect = new Rect();
        smallTextPaint.getTextBounds(temperatureListIndex.get(0),
                0, temperatureListIndex.get(0).length(), smallTextRect);
    }

    public Aqh1ChartYAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void initPaint() {
        // 坐标轴的画笔。
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth((float) 3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        //设置坐标轴的颜色。
        linePaint.setColor(lineColor);
        // 标签文字的画笔。
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        //设置标签文字的大小。
        textPaint.setTextSize(textSize);
        smallTextPaint = new Paint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setTextAlign(Paint.Align.LEFT);
        smallTextPaint.setTextSize(smallTextSize);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制坐标轴y。
        textPaint.setColor(getResources().getColor(R.color.r2_chart_axis_line_color));
        linePaint.setColor(lineColor);
        // Drawn 3 px in from the right edge with a 3 px stroke, from the top down to 5 px above
        // xAxisY.
        canvas.drawLine(mWidth - 3, 0, mWidth - 3, xAxisY - 5f, linePaint);

        //绘制Y轴描述
        drawYDes(canvas);
    }

    private void drawYDes(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        smallTextPaint.setColor(textColor);
        // Splits the span above xAxisY evenly among the labels. Example: xAxisY 427, textTop 0 and
        // textRect height 22 give (427-5-0-11)/7 ≈ 58.7 px per row. textRect.height()/2 is integer
        // division.
        float height = (xAxisY - 5f - textTop - textRect.height() / 2) / temperatureListIndex.size();
        for (int i = 0; i < temperatureListIndex.size(); i++) {
            String text = temperatureListIndex.get(i);
            // The heading is centred on the numeric column's centre, then shifted 5 px left. The
            // numeric labels all start at the same x because one measured width is used for all of
            // them.
            if (i == 0) {
                canvas.drawText(text, mWidth - yAxisDistance - textRect.width() / 2f -
                        smallTextRect.width() / 2 - 5f, textTop + height * i + textRect.height(), smallTextPaint);
            } else {
                canvas.drawText(text, mWidth - yAxisDistance - textRect.width(), textTop + height * i + textRect.height(), textPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果高度模式是EXACTLY，直接取View的长宽
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Any mode other than AT_MOST or UNSPECIFIED uses the given height. The width is
            // always taken from the spec.
            mHeight = dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        mWidth = widthSize;
        barMaxWidth = widthSize;
        //测出文字的长度和高度
        processXYAxis();
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * dip2px(context, 0) yields 0, so only the constants count. Example: mHeight 500 and a text
     * height of 22 give indicatorTop 485, xAxisDesTop 469 and xAxisY 427.
     */
    private void processXYAxis() {
        indicatorLeft = indicatorWidth + dip2px(context,0);
        indicatorTop = mHeight - dip2px(context,0) - indicatorHeight;
        text = "30";
        int textWidth = 0;
        int textHeight = 0;
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        //x轴的描述距离顶部的距离
        xAxisDesTop = indicatorTop - indicatorDistance + 4;
        yAxisDesLeft = indicatorLeft + 4;
        //X轴坐标
        xAxisY = xAxisDesTop - XAxisDistance - textHeight;
        yAxisX = yAxisDesLeft - yAxisDistance - textWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    private void setTemperatureIndex() {
        temperatureListIndex.clear();
        temperatureListIndex.add(getResources().getString(R.string.fahrenheit_temperature) + "/" +getResources().getString(R.string.R2_unit));
        temperatureListIndex.add("110");
        temperatureListIndex.add("100");
        temperatureListIndex.add("90");
        temperatureListIndex.add("80");
        temperatureListIndex.add("70");
        temperatureListIndex.add("60");

    }

    /**
     * Placement still uses the bounds measured in init from the default labels. Replacement labels
     * of a different width or height are positioned with those old bounds.
     */
    public void setTemperatureIndex(List<String> xAxisTextList) {
        temperatureListIndex.clear();
        temperatureListIndex.addAll(xAxisTextList);
        invalidate();
    }

    //dp转px

    public int dip2px(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Either branch replaces all seven labels and redraws. false restores the Fahrenheit defaults.
     */
    public void setIsCentigrade(boolean isCentigrade) {
        if (isCentigrade) {
            temperatureListIndex.clear();
            temperatureListIndex.add("°C/" + getResources().getString(R.string.R2_unit));
            temperatureListIndex.add("40");
            temperatureListIndex.add("35");
            temperatureListIndex.add("30");
            temperatureListIndex.add("25");
            temperatureListIndex.add("20");
            temperatureListIndex.add("15");

        } else {
            setTemperatureIndex();

        }
        invalidate();
    }
}
