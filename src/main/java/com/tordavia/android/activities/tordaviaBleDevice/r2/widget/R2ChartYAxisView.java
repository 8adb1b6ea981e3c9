/*
 * Draws the fixed vertical axis of a temperature chart: a line near the right edge and five labels
 * stacked top to bottom, with the unit label first and four values below it. init fills the label
 * list and measures the text bounds. onMeasure sets the size and calls processXYAxis to find
 * xAxisY, which onDraw uses as the bottom of the line and of the label spacing. setIsCentigrade
 * swaps the labels between Celsius and Fahrenheit and redraws.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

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
 * 图表y轴的View
 */
public class R2ChartYAxisView extends View {
    // 画笔相关
    private int lineColor = getResources().getColor(R.color.r2_chart_axis_line_color);// 线画笔颜色

    private int textColor = getResources().getColor(R.color.r2_chart_text_color);// 字体画笔颜色

    private int textSize = 32;// 字体大小

    private int smallTextSize = 18;

    private Paint linePaint, textPaint, smallTextPaint, lineRectPaint, textChoosedPaint;// 画笔

    private float marginTop = 0.1f;

    // 指示器相关变量；
    private float indicatorHeight = 15;// 指示图标高度

    private float indicatorWidth = 15;// 指示图标宽度

    private float indicatorDistance = 20;

    private float XAxisDistance = 20;

    private float yAxisDistance = 30;

    private float textTop = 20;// 最大端距离上端的距离

    private int barMaxWidth;// 画布可操作的最大宽度

    private float barMaxHeight;

    private int mWidth, mHeight;// 画布的宽度和高度

    private float indicatorTop = 0, indicatorLeft = 0;// 指示器（气泡）的左上顶点的坐标

    private float xAxisDesTop = 0, yAxisDesLeft = 0;// 文字坐标

    private float xAxisY = 0, yAxisX = 0;

    private Context context;

    private String text;

    private Rect textRect, smallTextRect;

    /**
     * Axis labels from top to bottom; index 0 is the unit label drawn small, the rest are numbers
     * drawn at textSize.
     */
    private List<String> temperatureListIndex = new ArrayList<>();


    public R2ChartYAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public R2ChartYAxisView(Context context) {
        this(context, null);
        // Delegation already reaches the three-argument constructor, which calls init, so init
        // runs more than once for this constructor.
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setTemperatureIndex();
        initPaint();
        textRect = new Rect();
        // textRect holds the bounds of the last label at the large size and smallTextRect those of
        // the unit label at the small size; drawYDes places every row from these two, so the
        // paints must exist before this line.
        textPaint.getTextBounds(temperatureListIndex.get(temperatureListIndex.size() - 1), 0, temperatureListIndex.get(temperatureListIndex.size() - 1).length(), textRect);
        smallTextRect = new Rect();
        smallTextPaint.getTextBounds(temperatureListIndex.get(0), 0, temperatureListIndex.get(0).length(), smallTextRect);

    }

    public R2ChartYAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }


    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

        smallTextPaint = new Paint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setTextAlign(Paint.Align.LEFT);
        smallTextPaint.setTextSize(smallTextSize);
    }

    /**
     * 绘制y轴线和刻度文字
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(getResources().getColor(R.color.r2_chart_axis_line_color));
        // The axis runs from the top down to 5 px above xAxisY, 3 px in from the right edge, so
        // the 3 px stroke stays inside the view.
        canvas.drawLine(mWidth - 3, 0, mWidth - 3, xAxisY - 5, linePaint); // y轴

        drawYDes(canvas);
    }

    private void drawYDes(Canvas canvas) {//绘制y轴上的刻度文字
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Rows share the space between textTop and xAxisY equally; e.g. xAxisY 220 with five
        // labels gives (220 - 20) / 5 = 40, so baselines sit at 20, 60, 100, 140 and 180, each
        // plus the height of textRect.
        float height = (xAxisY - textTop) / temperatureListIndex.size();
        for (int i = 0; i < temperatureListIndex.size(); i++) {
            String des = temperatureListIndex.get(i);
            if (i == 0) {
                // The unit label is centred on the number column and moved 15 px further left: its
                // centre lands at mWidth - 30 - textRect.width() / 2 - 15; the smallTextRect
                // half-width is an integer division.
                canvas.drawText(des, mWidth - yAxisDistance - textRect.width() / 2.0F - smallTextRect.width() / 2 - 15, textTop + i * height + textRect.height(), smallTextPaint);
            } else {
                // Numbers are left-aligned so that a label as wide as the last one ends
                // yAxisDistance (30 px) left of the right edge.
                canvas.drawText(des, mWidth - yAxisDistance - textRect.width(), textTop + i * height + textRect.height(), textPaint);
            }
        }
    }

    /**
     * wrap_content 时高度为10dp，宽度取父容器给定的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both fall back to 10 dp; the width is always taken from the
        // spec, whatever its mode.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {// wrap_content
            mHeight = dip2px(context, 10);
        } else {
            mHeight = heightSpecSize;
        }

        mWidth = widthSpecSize;
        barMaxWidth = mWidth;

        // Must run after mHeight is set, since every axis position is derived from it.
        processXYAxis();

        setMeasuredDimension(mWidth, mHeight);
    }

    private void processXYAxis() {
        // dip2px(context, 0) is (int) 0.5 = 0, so the indicator sits 15 px from the left and 15 px
        // above the bottom.
        indicatorLeft = indicatorWidth + dip2px(context, 0);
        indicatorTop = mHeight - dip2px(context, 0) - indicatorHeight;
        text = "30";
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        xAxisDesTop = indicatorTop - indicatorDistance + 4;
        yAxisDesLeft = indicatorLeft + 4;
        // xAxisY comes out as mHeight - 51 - h, where h is the height of "30" at textSize; e.g.
        // mHeight 300 gives indicatorTop 285, xAxisDesTop 269 and xAxisY 249 - h.
        xAxisY = xAxisDesTop - XAxisDistance - textHeight;
        yAxisX = yAxisDesLeft - yAxisDistance - textWidth;
    }

    private void setTemperatureIndex() {
        // Clearing first keeps the list at five entries when init runs more than once.
        temperatureListIndex.clear();
        temperatureListIndex.add("°C/" + getResources().getString(R.string.R2_unit));
        temperatureListIndex.add("40");
        temperatureListIndex.add("30");
        temperatureListIndex.add("20");
        temperatureListIndex.add("10");
    }

    /**
     * 将dip转成px
     *
     * @param dpValue dp值
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only the strings change; textRect and smallTextRect keep the bounds measured in init from
     * the Celsius labels, so row positions stay the same. invalidate schedules onDraw with the new
     * labels.
     */
    public void setIsCentigrade(boolean is) {
        if (is) {
            temperatureListIndex.clear();
            temperatureListIndex.add("°C/" + getResources().getString(R.string.R2_unit));
            temperatureListIndex.add("40");
            temperatureListIndex.add("30");
            temperatureListIndex.add("20");
            temperatureListIndex.add("10");
        } else {
            temperatureListIndex.clear();
            temperatureListIndex.add("°F/" + getResources().getString(R.string.R2_unit));
            temperatureListIndex.add("120");
            temperatureListIndex.add("90");
            temperatureListIndex.add("60");
            temperatureListIndex.add("30");
        }
        invalidate();
    }

}
