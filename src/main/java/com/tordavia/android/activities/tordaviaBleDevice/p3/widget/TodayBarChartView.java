/*
 * Draws one day of samples as a row of vertical gradient bars on a tinted background, with five
 * hour labels beneath them. Both onMeasure and setBarChartDataList call processChartData. It works
 * out the axis and label positions from the current height and turns each value into a rectangle
 * in rectFOneList. onDraw then paints the background, the bars and the labels, in that order, from
 * the fields processChartData filled. A value of -1 marks an empty slot and gives a zero-height
 * bar on the axis.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;


public class TodayBarChartView extends View {

    private int barColor1 = CommonUtils.getColorById(R.color.d3_main_green);

    private int lineColor = CommonUtils.getColorById(R.color.t3_point_gray);

    private int textColor = CommonUtils.getColorById(R.color.gray);

    private int bgColor = CommonUtils.getColorById(R.color.p3_chart_light_orange);

    private Context context;

    private Paint barPaint1;

    private Paint linePaint;

    private Paint textPaint;

    private Paint lineChartPaint;

    private Rect textRect;

    private int mWidth;

    private int mHeight;

    /**
     * Fraction of the space above the axis kept clear over the tallest bar: barMaxHeight is xAxisY
     * times 0.9.
     */
    private float marginTop = 0.1f;

    /**
     * This gap and the two below are pixel distances that processChartData subtracts upward from
     * the bottom edge to place the label baseline and the axis.
     */
    private float indicatorHeight = 15;

    private float indicatorDistance = 20;

    private float XAxisDistance = 14;

    /**
     * One value per slot in drawing order; -1 means no data for that slot.
     */
    private List<Integer> barChartDataList = new ArrayList<>();

    /**
     * One rectangle per entry of barChartDataList, rebuilt on every processChartData call.
     */
    private List<RectF> rectFOneList = new ArrayList<>();

    private float indicatorTop;

    private String text;

    private float xAxisDesTop;

    private float xAxisY;

    private float barMaxHeight;

    /**
     * Set to the measured width; it drives both the bar width and the label spacing.
     */
    private int barMaxWidth;

    private float barWidth;

    private List<String> timeListIndex = new ArrayList<>();

    /**
     * Gradient end colors for every bar, as ARGB values.
     */
    private int barTopColor = 0xFFFFCB70;

    private int barBottomColor = 0xFFFE741A;

    public TodayBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TodayBarChartView(Context context) {
        this(context, null);
        init(context);
    }

    private void init(Context context) {
        // Stored before anything else, because setTimeIndex reads resources through this field and
        // initPaint converts dp with it.
        this.context = context;
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        // Only the first label is measured; drawXDes uses that width to space all labels.
        textPaint.getTextBounds(timeListIndex.get(0), 0, timeListIndex.get(0).length(), textRect);
    }

    public TodayBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public List<Integer> getBarChartDataList() {
        return barChartDataList;
    }

    public void setBarChartDataList(List<Integer> barChartDataList) {
        // Empty input is padded in place with 96 placeholders, so the caller's list is modified
        // and must be mutable; the chart then shows a flat row of empty slots.
        if (barChartDataList.size() == 0) {
            for (int i = 0; i < 96; i++) {
                barChartDataList.add(-1);
            }
        }
        // The values are copied into this view's own list, so later changes to the caller's list
        // do not reach the chart.
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        // Before the first measure, mHeight and barMaxWidth are still 0; requestLayout triggers
        // onMeasure, which runs processChartData again with the real size.
        processChartData();
        requestLayout();
        invalidate();
    }

    private void initPaint() {
        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(ArmsUtils.dip2px(context, 0.3f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Paint text size is in pixels, so the labels do not scale with screen density.
        textPaint.setTextSize(30);

        lineChartPaint = new Paint();
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeCap(Paint.Cap.ROUND);
        lineChartPaint.setStrokeWidth(ArmsUtils.dip2px(context, 2f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgRect(canvas);
        drawRectData(canvas);
        drawXDes(canvas);
    }

    private void drawBgRect(Canvas canvas) {
        barPaint1.setColor(bgColor);
        // The tinted area ends half a bar width short of the right edge and stops at the axis
        // line.
        canvas.drawRect(new Rect(0, 0, (int) (mWidth - barWidth / 2), (int) xAxisY), barPaint1);
    }

    private void drawRectData(Canvas canvas) {
        for (int i = 0; i < rectFOneList.size(); i++) {
            barPaint1.setShader(null);
            barColor1 = CommonUtils.getColorById(R.color.p3_main_orange);

            barPaint1.setAlpha(255);
            // A new gradient is built for each bar because its coordinates are that bar's own
            // corners, running diagonally from barTopColor at top-left to barBottomColor at
            // bottom-right.
            LinearGradient mLinearGradient = new LinearGradient(rectFOneList.get(i).left, rectFOneList.get(i).top, rectFOneList.get(i).right, rectFOneList.get(i).bottom,
                    barTopColor, barBottomColor, Shader.TileMode.CLAMP);
            barPaint1.setShader(mLinearGradient);

            canvas.drawRect(rectFOneList.get(i), barPaint1);
        }
        // The shader is cleared so the next drawBgRect fills a solid color instead of the last
        // bar's gradient.
        barPaint1.setShader(null);

    }

    private void drawXDes(Canvas canvas) {
        for (int index = 0; index < timeListIndex.size(); index++) {
            // x is computed in integer arithmetic as (width minus first-label width) / 4 * index;
            // for example a width of 1080 and a label 40 px wide give 260 and positions 0, 260,
            // 520, 780 and 1040.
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
        // Without an exact height the view falls back to 10 dp of bar area above the axis labels
        // and indicator. The width is always taken from the spec.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            String todayText = context.getResources().getString(R.string.Today);
            Rect todayBound = new Rect();
            textPaint.getTextBounds(todayText, 0, todayText.length(), todayBound);
            mHeight = ArmsUtils.dip2px(context, 10) + todayBound.height()
                    + (int) Math.ceil(indicatorHeight + indicatorDistance + XAxisDistance);
        } else {
            mHeight = heightSize;
        }

        mWidth = widthSize;

        barMaxWidth = widthSize;

        // The geometry depends on the size, so it is rebuilt on every measure pass.
        processChartData();
        setMeasuredDimension(mWidth, mHeight);
    }

    private void processChartData() {
        // Layout works upward from the bottom. With mHeight 300 and a "Today" text height of 22,
        // indicatorTop is 285, the label baseline xAxisDesTop is 265, xAxisY is 229 and
        // barMaxHeight is 206.1.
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


        // The scale never drops below 100000: smaller days are drawn against that fixed ceiling,
        // and larger peaks reach the full barMaxHeight.
        int maxData = 1;
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i) > maxData) {
                maxData = barChartDataList.get(i);
            }
        }

        if (maxData <= 100000 ) {
            maxData = 100000;
        }

        float perHeight = (barMaxHeight) / (maxData);
        // maxData times perHeight equals barMaxHeight, so the minimum is 2% of the bar area, for
        // example about 4.1 px of 206.1. Any value other than -1 whose height would fall below it,
        // zero included, is raised to this minimum.
        float minHeight = 0.02f * maxData * perHeight;
        rectFOneList.clear();
        float rectLeft = 0;

        // 96 bars each followed by a half-width gap take 96 × 1.5 = 144 bar widths; at 1080 px
        // that is 7.5 px per bar.
        barWidth = barMaxWidth * 1f / (96 + 48);

        for (int i = 0; i < barChartDataList.size(); i++) {
            if (-1 == barChartDataList.get(i)) {
                rectFOneList.add(new RectF(rectLeft, xAxisY - perHeight * 0,
                        rectLeft + barWidth , xAxisY));
            } else {
                if (barChartDataList.get(i) * perHeight < minHeight) {
                    rectFOneList.add(new RectF(rectLeft, xAxisY - minHeight,
                            rectLeft + (barWidth), xAxisY));
                }else {
                    rectFOneList.add(new RectF(rectLeft, xAxisY - barChartDataList.get(i) * perHeight,
                            rectLeft + (barWidth), xAxisY));
                }

            }

            // Each step is 1.5 bar widths, for example 11.25 px at 1080, so the 96th bar starts at
            // 1068.75.
            rectLeft = rectLeft + (barWidth) + (barWidth / 2);

        }
    }

    private void setTimeIndex() {
        timeListIndex.clear();
        // The first label is prefixed with a no-break space.
        timeListIndex.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("6" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("18" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("24" + context.getResources().getString(R.string.Unit_hour_short));
    }

    public void setBarColor1(int color1) {
        barColor1 = color1;
        invalidate();
    }
}
