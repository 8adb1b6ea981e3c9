/*
 * Draws one day of samples as a line chart. Each unbroken run of non-negative values becomes a
 * stroked line over an area filled with a gradient down to the axis, and four hour labels sit
 * underneath. Colors come from FPChartView styled attributes, with color resources as defaults
 * when no attributes are given. setBarChartDataList and onMeasure both call processChartData,
 * which fills lineRectList (areas) and lineList (lines) and sets the axis positions. onDraw then
 * draws the axis, the labels, the areas and finally the lines. A negative value breaks the chart
 * into separate segments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;


public class TodayLineChartView extends View {


    /**
     * Pixel size shared by the hour labels and by the "Today" measurement that fixes the axis
     * height in processChartData.
     */
    private int textSize = 23;

    private int lineColor;

    private int textColor;

    private Context context;

    private Paint linePaint;

    private Paint textPaint;

    private Paint lineRectPaint;

    private Rect textRect;

    private int mWidth;

    private int mHeight;

    private float marginTop = 0.1f;

    private float indicatorHeight = 15;

    private float indicatorDistance = 20;

    private float XAxisDistance = 14;

    private List<Integer> lineChartDataList = new ArrayList<>();

    /**
     * Stroked outlines, one per run of non-negative values.
     */
    private List<Path> lineList = new ArrayList<>();

    /**
     * Closed area shapes, one per run, in the same order as lineList.
     */
    private List<Path> lineRectList = new ArrayList<>();

    private float indicatorTop;

    private String text;

    private float xAxisDesTop;

    private float xAxisY;

    private float barMaxHeight;

    private int barMaxWidth;

    private List<String> timeListIndex = new ArrayList<>();

    /**
     * Gradient colors for the filled areas: barBottomColor at the axis, barTopColor at the top
     * edge of the view.
     */
    private int barTopColor;

    private int barBottomColor;

    public TodayLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context, attrs);
        init(context);
    }

    public TodayLineChartView(Context context) {
        this(context, null);
        initColor(context, null);
        init(context);
    }

    private void initColor(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Each color falls back to its resource default when the attribute is absent; the
            // TypedArray is recycled once read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FPChartView);
            lineColor = typedArray.getColor(R.styleable
                    .FPChartView_fpLineColor, context.getResources().getColor(R.color.home_p3_line_orange));
            textColor = typedArray.getColor(R.styleable
                    .FPChartView_fpTxtColor, context.getResources().getColor(R.color.home_black_111111));
            barTopColor = typedArray.getColor(R.styleable
                    .FPChartView_fpBarTop, context.getResources().getColor(R.color.color_p3_bar_top));
            barBottomColor = typedArray.getColor(R.styleable
                    .FPChartView_fpBarBottom, context.getResources().getColor(R.color.color_p3_bar_bottom));
            typedArray.recycle();
        }else {
            lineColor = context.getResources().getColor(R.color.home_p3_line_orange);
            textColor = context.getResources().getColor(R.color.home_black_111111);
            barTopColor = context.getResources().getColor(R.color.color_p3_bar_top);
            barBottomColor = context.getResources().getColor(R.color.color_p3_bar_bottom);
        }
    }
    private void init(Context context) {
        this.context = context;
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        // The last label is measured here, unlike the bar chart; its width sets the label spacing
        // in drawXDes.
        textPaint.getTextBounds(timeListIndex.get(timeListIndex.size() - 1), 0, timeListIndex.get(timeListIndex.size() - 1).length(), textRect);
    }

    public TodayLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initColor(context, attrs);
        init(context);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setXAxisColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setBarChartDataList(List<Integer> lineChartDataList) {
        // Empty input is padded in place with 96 values of -1, so the caller's list must be
        // mutable; every value is then negative and no path is built.
        if (lineChartDataList.size() == 0) {
            for (int i = 0; i < 96; i++) {
                lineChartDataList.add(-1);
            }
        }
        this.lineChartDataList.clear();
        this.lineChartDataList.addAll(lineChartDataList);
        // Before the first measure, mHeight and mWidth are 0; requestLayout leads to onMeasure,
        // which rebuilds the paths at the real size.
        processChartData();
        requestLayout();
        invalidate();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        lineRectPaint = new Paint();
        lineRectPaint.setAntiAlias(true);
        lineRectPaint.setStrokeWidth(4);
        // FILL_AND_STROKE adds a 4 px gradient outline around each filled area as well as filling
        // it.
        lineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lineRectPaint.setStrokeCap(Paint.Cap.ROUND);



        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(textColor);
        // The axis is drawn with textPaint in the text color; its stroke width is left at the
        // default 0, which Android draws as a one-pixel hairline.
        canvas.drawLine(0, xAxisY, mWidth, xAxisY, textPaint);
        drawXDes(canvas);
        drawLineChart(canvas);
    }

    private void drawLineChart(Canvas canvas) {
        lineRectPaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        // One vertical gradient is shared by all areas, so a point's color depends on its height
        // in the view, not on its own segment's bounds.
        LinearGradient mLinearGradient = new LinearGradient(0, xAxisY, 0, 0,
                barBottomColor, barTopColor, Shader.TileMode.CLAMP);

        lineRectPaint.setShader(mLinearGradient);
        for (Path path : lineRectList) {
            canvas.drawPath(path, lineRectPaint);
        }
        for (Path path : lineList) {
            canvas.drawPath(path, linePaint);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    private void drawXDes(Canvas canvas) {
        // Size and color are reapplied on every draw because setTextSize and setTextColor change
        // them between frames.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        for (int index = 0; index < timeListIndex.size(); index++) {
            // x is computed in integer arithmetic as (width minus last-label width) / 3 * index; a
            // width of 1080 and a label 36 px wide give 0, 348, 696 and 1044.
            canvas.drawText(timeListIndex.get(index), (barMaxWidth - textRect.width()) / (timeListIndex.size() - 1) * index,
                    xAxisDesTop, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Without an exact height the view is only 10 dp tall.
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }

        mWidth = widthSize;

        barMaxWidth = widthSize;

        processChartData();
        setMeasuredDimension(mWidth, mHeight);
    }

    private void processChartData() {
        // Same bottom-up layout as the bar chart: a 15 px indicator strip, the label baseline 20
        // px above it, and the axis a further 14 px plus the "Today" text height higher.
        indicatorTop = mHeight - ArmsUtils.dip2px(context, 0) -
                indicatorHeight;

        text = context.getResources().getString(R.string.Today);
        Rect indicatorTextBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), indicatorTextBound);

        int indicatorTextWidth = indicatorTextBound.width();
        int indicatorTextHeight = indicatorTextBound.height();
        xAxisDesTop = indicatorTop - indicatorDistance;
        xAxisY = xAxisDesTop - XAxisDistance - indicatorTextHeight;
        barMaxHeight = xAxisY * (1 - marginTop);

        int maxData = 1;
        for (int i = 0; i < lineChartDataList.size(); i++) {
            if (lineChartDataList.get(i) > maxData) {
                maxData = lineChartDataList.get(i);
            }
        }

        // The vertical scale never drops below 100000, so small values stay low; a larger peak
        // fills 90% of the space above the axis.
        if (maxData <= 100000 ) {
            maxData = 100000;
        }

        float perHeight = (barMaxHeight) / (maxData);
        lineList.clear();
        lineRectList.clear();

        // Sample i sits at x = i × width / count; 96 samples on 1080 px are 11.25 px apart, so the
        // last one is at 1068.75. A divisor of 1 guards the empty list.
        float perXAExol = mWidth * 1f / (lineChartDataList.size() == 0
                ? 1 : lineChartDataList.size());
        float perLineExol = perXAExol;
        int i = 0;
        // A new run is started only while i is before the last index.
        while (i < lineChartDataList.size() - 1) {
            Path linePath1 = new Path();
            Path linePath = new Path();
            // lastIndex is the last sample consumed; at the end of the list it puts i just past
            // that sample.
            int lastIndex = i;
            // collect one run of non-negative values; a negative value ends the run
            while (true) {
                if (i >= lineChartDataList.size()) {
                    // Reaching the end sets i to size, one past the last sample, which also ends
                    // the outer loop.
                    i = lastIndex + 1;
                    break;
                }
                // The negative value is skipped, so the next run starts after it.
                if (lineChartDataList.get(i) < 0) {
                    i++;
                    break;
                }
                // A run's first point starts the area at the axis and rises to the value, while
                // the stroked line starts directly at the value.
                if (linePath1.isEmpty()) {
                    linePath1.moveTo(i * perXAExol, xAxisY);
                    linePath1.lineTo(i * perXAExol, xAxisY - lineChartDataList.get(i) * perHeight);
                    linePath.moveTo(i * perLineExol, xAxisY - lineChartDataList.get(i) * perHeight);
                } else {
                    linePath1.lineTo(i * perXAExol, xAxisY - lineChartDataList.get(i) * perHeight);
                    linePath.lineTo(i * perLineExol, xAxisY - lineChartDataList.get(i) * perHeight);
                }
                lastIndex = i;
                i++;
            }

            if (!linePath1.isEmpty()) {
                // The area drops back to the axis at index i - 1. After a negative break that is
                // the negative sample's slot: for [5, 7, -1, 3, 4] the first area slopes from
                // index 1 down to the axis at index 2, while its line ends at index 1.
                linePath1.lineTo((i - 1) * perXAExol, xAxisY);
                linePath1.close();
                lineRectList.add(linePath1);
            }
            if (!linePath.isEmpty()) {
                lineList.add(linePath);
            }
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        // Only the label width is remeasured here; the axis and baseline keep the old text height
        // until the next measure or data call.
        textPaint.getTextBounds(timeListIndex.get(timeListIndex.size() - 1), 0, timeListIndex.get(timeListIndex.size() - 1).length(), textRect);
        invalidate();
    }

    private void setTimeIndex() {
        timeListIndex.clear();
        // These labels read strings through the application context, not the view's own context.
        timeListIndex.add("0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("8" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("16" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("24" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short));
    }
}
