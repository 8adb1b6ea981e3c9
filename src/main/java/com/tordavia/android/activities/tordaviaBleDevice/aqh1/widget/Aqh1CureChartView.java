/*
 * Draws a temperature chart: a row of x-axis labels under a baseline, and a curve that rises from
 * the current temperature at the left edge to the target temperature, then runs flat to the right,
 * with a gradient fill beneath it and the target value printed above. onMeasure derives all layout
 * values in a fixed order: axis positions, then pixel scales, then the paths. setTemp rebuilds
 * only the paths, so it reuses the scales from the last measure pass. The setters store a color or
 * range and request a redraw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 温度图表
 */
public class Aqh1CureChartView extends View {
    
    private Paint chartLinePaint;
    private Paint chartLineRectPaint;
    private Paint textPaint;
    private int xAxisLineColor = getResources().getColor(R.color.r2_chart_axis_line_color);
    private Paint xAxisPaint;
    private Paint dottedLinePaint;
    private int chartLineColor = 0xff4784ff;
    private int textColor = getResources().getColor(R.color.r2_chart_text_color);


    private int textChoosedColor = getResources().getColor(R.color.r2_chart_text_choosed_color);
    private Paint textChoosedPaint;
    /**
     * Gradient fill colors, ARGB with alpha first: barTopColor at the top of the view fading to
     * barBottomColor at the x axis.
     */
    private int barTopColor = 0x99bad0fc;
    private int barBottomColor = 0x00ffffff;

    private int targetDottedLineColor = getResources().getColor(R.color.r2_chart_line_point_bg_blue);
    private int dottedLineColor = getResources().getColor(R.color.r2_chart_axis_line_color);
    private int targetTemoTextColor = getResources().getColor(R.color.light_black);
    // 字体大小
    private int textSize = 30;

    private int textChoosedSize = 35;
    // 指示的高度
    private float indicatorHeight = 15;
    // 指示线与x轴之间的距离
    private float indicatorDistance = 20;
    /**
     * Gap between the top of the label text and the x-axis line, subtracted in processXYAxis.
     */
    private float XAxisDistance = 20;

    /**
     * Pixel y of the top of the plot area; temperatures map between here and xAxisY.
     */
    private int chartTop = 20;

    // y轴距离左边的宽度
    private int dataStartLeft = 0;
    // y座标开始的点
    private float dataStartTop = 0;

    /**
     * Pixels per x-axis value and per degree, set by processDistance; everyYDistance scales
     * temperatures in processChartData and drawTargetTempText.
     */
    private double everyXDistance = 0;
    private float everyYDistance = 0;
    // 指示右上角的开始点
    private float indicatorTop = 0;
    private float xAxisDesTop = 0;
    // x轴的y
    private float xAxisY = 0;
    // Y轴的总的数值
    private float yAxisTotalLength = 40;

    /**
     * Value span that the label width (xTextWidth minus one label width) stands for when
     * everyXDistance is computed.
     */
    private float xAxisTotalLength = 43200;

    private int mWidth;
    private int mHeight;
    private Context context;

    /**
     * Fractions of the measured width. emptyTimeListProportion trims the plot width.
     * firstTimeListProportion is the left margin before the first label, and together with
     * lastTimeListProportion it sets the margins removed from the label span.
     */
    private float emptyTimeListProportion = 0f;

    private float firstTimeListProportion = 0.05f;

    private float lastTimeListProportion = 0.05f;

    /**
     * Temperature range of the y axis: chartYMin sits on the x axis, and yAxisDistance is the step
     * between grid lines in drawDottedLine.
     */
    private float chartYMin = 10;

    private float chartYMax = 40;

    private float yAxisDistance = 5;

    /**
     * Width reported to the layout in onMeasure and returned by getWholeWidth.
     */
    private int wholeWidth = 0;


    private String text;

    private float xTextWidth = 0;



    /**
     * Chart temperatures in the unit produced by setTemp; these defaults apply until it is called.
     */
    private float currentTemperature = 17;
    private float targetTemp = 32;


    /**
     * Paths rebuilt by processChartData: lineRectList holds the closed fill shape and lineList the
     * stroked curve.
     */
    private List<Path> lineList = new ArrayList<>();
    private List<Path> lineRectList = new ArrayList<>();
    /**
     * x-axis labels; their count drives label spacing through visibleXAxisNumber.
     */
    private List<String> hourListIndex;
    /**
     * Bounds of a sample label, measured in init or from the last label in setTextSize; its width
     * is the label width used in every spacing formula.
     */
    private Rect textRect;

    /**
     * Plot width: the measured width scaled by one minus emptyTimeListProportion.
     */
    private float barMaxWidth;

    private float barMaxHeight;

    private int visibleXAxisNumber = 7;



    public Aqh1CureChartView(Context context) {
        this(context, null);
        init(context);
    }

    public Aqh1CureChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public Aqh1CureChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up labels and paints before any measure pass; textRect must exist because onMeasure and
     * drawXDes read its width.
     */
    private void init(Context context) {
        this.context = context;
        hourListIndex = new ArrayList<>();
        setTimeIndex();


        initPaint();

        textRect = new Rect();
        textPaint.setTextSize(textSize);
        // Measures only the first four characters of the sample text at textSize: the digit, two
        // spaces and the first character of the day unit.
        textPaint.getTextBounds("1  " +  getResources().getString(R.string.Unit_day), 0,  4, textRect);

    }

    private void initPaint() {
        chartLinePaint = new Paint();
        chartLinePaint.setAntiAlias(true);
        // Curve stroke is 1dp; the fill paint below uses FILL_AND_STROKE, so its 5px stroke also
        // widens the edges of the filled shape.
        chartLinePaint.setStrokeWidth(dip2px(context, 1));
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setStrokeCap(Paint.Cap.ROUND);

        chartLineRectPaint = new Paint();
        chartLineRectPaint.setAntiAlias(true);
        chartLineRectPaint.setStrokeWidth(5);
        chartLineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chartLineRectPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        xAxisPaint = new Paint();
        xAxisPaint.setAntiAlias(true);
        xAxisPaint.setStrokeWidth(dip2px(context, 1));
        xAxisPaint.setTextAlign(Paint.Align.LEFT);

        textChoosedPaint = new Paint();
        textChoosedPaint.setAntiAlias(true);

        textChoosedPaint.setColor(textChoosedColor);

        textChoosedPaint.setTextAlign(Paint.Align.LEFT);
        textChoosedPaint.setTextSize(textChoosedSize);

        dottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedLinePaint.setColor(dottedLineColor);
        dottedLinePaint.setStrokeWidth(2);
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{16, 0}, 0));
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY height is kept; wrap_content or unspecified heights collapse to 10dp, so
        // layouts must give this view a fixed height.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST)
            mHeight = dip2px(context, 10);

        // The label count doubles as the visible count, so the ratio (size - 1) / (visible - 1)
        // below is 1 and wholeWidth equals barMaxWidth (width 1000 gives 1000). With a single
        // label the ratio is 0/0, NaN, and the int cast gives 0.
        visibleXAxisNumber = hourListIndex.size();


        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        barMaxWidth = mWidth * (1.0f - emptyTimeListProportion);
        // Label span: with width 1000 and both margins at 0.05 it is 900.
        xTextWidth = mWidth * (1.0f - firstTimeListProportion - lastTimeListProportion);
        wholeWidth = (int) ((barMaxWidth - textRect.width()) * (hourListIndex.size() -1) / (visibleXAxisNumber - 1)
                 +textRect.width());



        // Order matters: processDistance needs xAxisY from processXYAxis, and processChartData
        // needs the scales and dataStartLeft from processDistance.
        processXYAxis();
        processDistance();
        processChartData();
        // Reports wholeWidth rather than the offered width, together with the height chosen above.
        setMeasuredDimension(wholeWidth, mHeight);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        xAxisPaint.setColor(xAxisLineColor);
        // The axis line spans the same width as wholeWidth, recomputed here in float.
        canvas.drawLine(0, xAxisY, (barMaxWidth - textRect.width()) * (hourListIndex.size() -  1)
                / (visibleXAxisNumber - 1)
                + textRect.width(),
                xAxisY, xAxisPaint);
        // Draw order sets the stacking: labels first, then fill and curve, then the target text on
        // top.
        drawXDes(canvas);
        drawLineChart(canvas);
        drawTargetTempText(canvas);
        invalidate();

    }

    /**
     * 绘制刻度线(虚线)
     *
     * @param canvas
     */
    private void drawDottedLine(Canvas canvas) {

        // Grid line i lies at chartTop plus i steps of (xAxisY - chartTop) divided by the step
        // count. For example, range 10–40 with step 5 gives 6 steps and lines i = 1..5 between the
        // top and the axis.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dottedLinePaint.setStrokeWidth(0.3f);
        for (int i = 1; i < (chartYMax - chartYMin) / yAxisDistance; i++) {
            canvas.drawLine(0, chartTop + (xAxisY - chartTop) * i / ((chartYMax - chartYMin) / yAxisDistance),
                    wholeWidth, chartTop + i * (xAxisY - chartTop) / ((chartYMax - chartYMin) / yAxisDistance),
                    dottedLinePaint);
        }

    }

    /**
     * 绘制目标曲线
     *
     * @param canvas
     */
    private void drawLineChart(Canvas canvas) {
        chartLinePaint.setStrokeJoin(Paint.Join.ROUND);
        chartLinePaint.setColor(chartLineColor);
        // Vertical gradient from barBottomColor at the x axis to barTopColor at y 0; CLAMP keeps
        // the end colors beyond that span.
        LinearGradient linearGradient = new LinearGradient(0, xAxisY,
                0, 0, barBottomColor,
                barTopColor,
                Shader.TileMode.CLAMP);
        chartLineRectPaint.setShader(linearGradient);
        chartLineRectPaint.setStrokeJoin(Paint.Join.ROUND);
        // Fill is drawn first so the stroked curve lies on top of it.
        for (Path path : lineRectList) {
            canvas.drawPath(path, chartLineRectPaint);
        }
        for (Path path : lineList) {
            canvas.drawPath(path, chartLinePaint);
        }
    }

    /**
     * 绘制x轴的描述
     *
     * @param canvas
     */
    private void drawXDes(Canvas canvas) {

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Label step is (xTextWidth - label width) split into visibleXAxisNumber - 1 gaps and
        // rounded. For a 900 span, 40 label width and 7 labels it is round(860/6) = 143, so
        // left-aligned labels start at x 50, 193, … 908 with the 0.05 margin of a 1000 width.
        float averageWidth = Math.round((xTextWidth - textRect.width()) / (visibleXAxisNumber - 1));
        for (int i = 0; i < hourListIndex.size(); i++) {
            canvas.drawText(hourListIndex.get(i), averageWidth * i + firstTimeListProportion * barMaxWidth, xAxisDesTop, textPaint);

        }

    }

    /**
     * 绘制目标曲线的文本
     *
     * @param canvas
     */
    private void drawTargetTempText(Canvas canvas) {
        // Prints the integer part of the target followed by the Fahrenheit unit string, at 34px,
        // 20px above the flat part of the curve starting at dataStartLeft. drawXDes resets the
        // text size on each pass, so this size does not carry over to the axis labels.
        textPaint.setTextSize(34);
        textPaint.setColor(targetTemoTextColor);
        canvas.drawText((int) targetTemp + context.getResources().getString(R.string.fahrenheit_temperature), dataStartLeft, dataStartTop - (targetTemp - chartYMin) * everyYDistance - 20, textPaint);
    }


    /**
     * 计算每个数值对应的像素
     */
    private void processDistance() {
        // Pixels per degree: with xAxisY 300 and chartTop 20 over a 40-degree span, 280/40 = 7.
        everyYDistance = (xAxisY - chartTop) / yAxisTotalLength;
        everyXDistance = (xTextWidth - textRect.width()) / xAxisTotalLength;

        // x where the curve reaches the target: the left margin plus half a label width, the
        // centre of the first label. With width 1000 and label width 40 this is 50 + 20 = 70.
        dataStartLeft = (int) (barMaxWidth * firstTimeListProportion + textRect.width() / 2);
    }

    /**
     * 处理x,y轴
     */
    private void processXYAxis() {

        // Reserves the indicator height at the bottom; dip2px(context, 0) is 0.
        indicatorTop = mHeight - dip2px(context, 0) - indicatorHeight;

        text = "今天";
        Rect textRect = new Rect();
        // The height of the sample text sizes the gap between the label baseline and the x axis.
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        textRect.width();
        int textHeight = textRect.height();

        Rect textRectChoosed = new Rect();
        textChoosedPaint.getTextBounds(text, 0, text.length(), textRect);

        int textChoosedWidth = textRectChoosed.width();
        int textChoosedHeight = textRectChoosed.height();

        // Worked through with a 400px height, a 15px indicator and text 22px high: indicatorTop
        // 385, label baseline 385 - 20 + 4 = 369, x axis 369 - 20 - 22 = 327.
        xAxisDesTop = (indicatorTop
                - indicatorDistance);
        xAxisDesTop = xAxisDesTop + 4;
        xAxisY = xAxisDesTop - XAxisDistance - textHeight;
        // Temperatures are measured up from the x axis, so the chart baseline is the axis line.
        dataStartTop = xAxisY;
    }

    /**
     * 计算显示的数值
     */
    private void processChartData() {
        // Clearing first keeps repeated measure or setTemp calls from stacking old paths.
        lineList.clear();
        lineRectList.clear();
        Path path = new Path();
        Path targetPath = new Path();

        // Fill shape: up the left edge to the current temperature, curve to the target at
        // dataStartLeft, across to barMaxWidth, then down to the baseline; filling closes it back
        // to the start. A value T sits at dataStartTop - (T - chartYMin) * everyYDistance, for
        // example 327 - (32 - 10) * 7 = 173.
        path.moveTo(0, dataStartTop);
        path.lineTo(0, dataStartTop - (currentTemperature - chartYMin) * everyYDistance);

        // The control point x uses integer division (dataStartLeft 70 gives 70/3*2 = 46). Its y is
        // the target level, so the curve flattens as it meets the target.
        path.quadTo(dataStartLeft / 3 * 2, dataStartTop - (targetTemp - chartYMin) * everyYDistance,
                dataStartLeft, dataStartTop - (targetTemp - chartYMin) * everyYDistance);

        // The stroke path repeats the same curve without the vertical edges, so only the top
        // outline is drawn.
        targetPath.moveTo(0, dataStartTop - (currentTemperature - chartYMin) * everyYDistance);

        targetPath.quadTo(dataStartLeft / 3 * 2, dataStartTop - (targetTemp - chartYMin) * everyYDistance,
                dataStartLeft, dataStartTop - (targetTemp - chartYMin) * everyYDistance);



        //目标曲线
        if (!path.isEmpty()) {
            path.lineTo(barMaxWidth, dataStartTop - (targetTemp - chartYMin) * everyYDistance);
            path.lineTo(barMaxWidth, dataStartTop);
            lineRectList.add(path);
        }
        if (!targetPath.isEmpty()) {
            targetPath.lineTo(barMaxWidth, dataStartTop - (targetTemp - chartYMin) * everyYDistance);
            lineList.add(targetPath);
        }


    }
    /**
     * 设置默认的x轴文字(1-7)
     */
    private void setTimeIndex() {
        hourListIndex.clear();

        hourListIndex.add("1");
        hourListIndex.add("2");

        hourListIndex.add("3");

        hourListIndex.add("4");

        hourListIndex.add("5");
        hourListIndex.add("6");
        hourListIndex.add("7");
    }

    /**
     * 添加图表的X轴文字
     *
     * @param hours
     */
    public void setXTextList(List<String> hours) {
        // Replaces the labels and the count used for spacing. wholeWidth and textRect are
        // recomputed only on the next measure pass, which invalidate alone does not request.
        hourListIndex.clear();
        hourListIndex.addAll(hours);
        visibleXAxisNumber = hourListIndex.size();
        invalidate();
    }

    /**
     * 设置图标数据
     * @param curTemp
     * @param targetTemp
     */
    public void setTemp(float curTemp, float targetTemp) {
        // Each value is scaled to tenths and truncated to int before
        // Aqh1Utils.temp2FahrenheitTemp, so 25.37 becomes 253. The paths use the scales from the
        // last measure pass; before the first one those are all 0 and every point sits at the
        // origin.
        this.currentTemperature = (float) Aqh1Utils.temp2FahrenheitTemp((int)(curTemp * 10));
        this.targetTemp = (float) Aqh1Utils.temp2FahrenheitTemp((int)(targetTemp * 10));
        processChartData();
        invalidate();

    }

    /**
     * 改变x轴的文字
     *
     */

    public void setXAxisText(List<String> xTextList) {
        // Also updates the label count used for spacing, as setXTextList does.
        hourListIndex.clear();
        hourListIndex.addAll(xTextList);
        visibleXAxisNumber = hourListIndex.size();
        invalidate();
    }

    /**
     * 设置字体的大小
     *
     * @param fontSize
     */
    public void setTextSize(int fontSize) {
        this.textSize = fontSize;
        // Re-measures textRect from the last label with textPaint's current size; an empty label
        // list makes get(-1) throw IndexOutOfBoundsException. The new size reaches the paint in
        // drawXDes.
        textPaint.getTextBounds(hourListIndex.get(hourListIndex.size() - 1), 0, hourListIndex.get(hourListIndex.size() - 1).length(), textRect);
        invalidate();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Despite its name, this sets the curve stroke color, the same field as setChartLineColor.
     */
    public void setXAxisColor(int chartLineColor) {
        this.chartLineColor = chartLineColor;
        invalidate();
    }

    public void setxAxisLineColor(int xAxisLineColor) {
        this.xAxisLineColor = xAxisLineColor;
        invalidate();
    }

    public void setChartLineColor(int chartLineColor) {
        this.chartLineColor = chartLineColor;
        invalidate();
    }

    public void setTextChoosedColor(int textChoosedColor) {
        this.textChoosedColor = textChoosedColor;
        invalidate();
    }


    public void setBarTopColor(int barTopColor) {
        this.barTopColor = barTopColor;
        invalidate();
    }

    public void setBarBottomColor(int barBottomColor) {
        this.barBottomColor = barBottomColor;
        invalidate();
    }

    public void setTargetDottedLineColor(int targetDottedLineColor) {
        this.targetDottedLineColor = targetDottedLineColor;
        invalidate();
    }

    public void setDottedLineColor(int dottedLineColor) {
        this.dottedLineColor = dottedLineColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setBarMaxHeight(float barMaxHeight) {
        this.barMaxHeight = barMaxHeight;
        invalidate();
    }

    /**
     * yAxisTotalLength becomes max - min, so 50 to 100 gives 50 degrees; everyYDistance is
     * recomputed from it only in onMeasure.
     */
    public void setyAxisRange(float chartYMin, float chartYMax, float yAxisDistance) {
        this.chartYMin = chartYMin;
        this.chartYMax = chartYMax;
        this.yAxisDistance = yAxisDistance;
        yAxisTotalLength = this.chartYMax - this.chartYMin;
        invalidate();
    }
    /**
     *
     * @param xAxisTotalLength 设置x轴可视区域宽度对应的值
     */
    public void setxAxisTotalLength(float xAxisTotalLength) {
        // Only stored here; everyXDistance picks it up in the next processDistance run.
        this.xAxisTotalLength = xAxisTotalLength;
        invalidate();
    }

    /**
     * Width from the last measure pass, or 0 before the first.
     */
    public int getWholeWidth() {
        return wholeWidth;
    }
}
