/*
 * Draws a one-day temperature chart: a time axis with hour labels, a filled curve of temperature
 * across the day that bulges over the light-on interval, an orange fill under that interval, and a
 * dashed line labelled with the current temperature. onMeasure fixes the geometry in a set order
 * (axis position, then pixels per degree and per time unit) and then builds the curve Paths into
 * lists, which onDraw only replays. Only onMeasure and setTimeAndTemp rebuild those Paths, so
 * setters that change curve inputs show up only after one of them runs. currentTemperature is
 * static, so all instances share it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates are canvas pixels with y growing downward, so a higher temperature T gets a smaller
 * y: y = dataStartTop - (T - chartYMin) * everyYDistance.
 */
public class Aqh1AiChartView extends View {

    /**
     * These resource colors load during field initialization, which runs after the View super
     * constructor, so getResources() is already usable here.
     */
    private int xAxisLineColor = getResources().getColor(R.color.aqh1_chart_axis_line_color);
    private int chartLineColor = 0xFF4784FF;
    private int textColor = getResources().getColor(R.color.r2_chart_text_color);
    private int textChoosedColor = getResources().getColor(R.color.r2_chart_text_choosed_color);
    private int barTopColor = 0xFF7CAAFF;
    private int barBottomColor = 0x00FFFFFF;
    private int dottedLineColor = getResources().getColor(R.color.r2_chart_axis_line_color);
    private int currentTempColor = 0xFF56F9FF;
    /**
     * The three feed colors are read only by drawFeedLineChart.
     */
    private int feedBottomColor = 0xE6FFDE9A;
    private int feedTopColor = 0xFFFFB371;
    private int feedLineColor = 0xFFF98A5C;


    /**
     * Raw pixel sizes passed straight to Paint.setTextSize, not dp.
     */
    private int textSize = 28;
    private int textChoosedSize = 35;
    private int chartTop = 20;

    private int mWidth, mHeight;
    private String text;
    /**
     * Pixel gaps that processXYAxis stacks upward from the bottom edge to place the labels and the
     * x-axis.
     */
    private float indicatorHeight = 15;
    private float indicatorDistance = 20;
    private float XAxisDistance = 20;

    private int dataStartLeft = 0;
    private float dataStartTop = 0;

    /**
     * Pixels per time unit, set in processDistance as the label span divided by xAxisTotalLength.
     */
    private double everyXDistance = 0;
    /**
     * Pixels per degree, set in processDistance.
     */
    private float everyYDistance = 0;

    private float barMaxWidth;
    private float xTextWidth;
    private float barMaxHeight;

    private float indicatorTop = 0;
    private float xAxisDesTop = 0;
    private float xAxisY = 0;
    /**
     * Span of the temperature axis in degrees; it starts at 40 and becomes chartYMax - chartYMin
     * only when setyAxisRange runs.
     */
    private float yAxisTotalLength = 40;
    /**
     * 86400, the seconds in a day; lightOpenTime, lightCloseTime and feed start times (after
     * multiplying by 60) are in this same unit.
     */
    private float xAxisTotalLength = 24 * 60 * 60;
    /**
     * All three proportions stay zero in the shown code, so barMaxWidth and xTextWidth both equal
     * the measured width.
     */
    private float emptyTimeListProportion = 0;
    private float firstTimeListProportion = 0;
    private float lastTimeListProportion = 0;
    private float chartYMin = 10;
    private float chartYMax = 40;
    private float yAxisDistance = 5;

    private int wholeWidth = 0;

    private float targetTemp = 26;
    /**
     * Static, so a setTimeAndTemp call on any instance moves the curve and dashed line of every
     * instance at its next rebuild or draw.
     */
    private static float currentTemperature = Math.round(Aqh1Utils.CentigradeToFahrenheit(25));

    /**
     * 28800 and 79200 on the 86400 axis, i.e. the 8h and 22h marks; setTimeAndTemp keeps
     * lightOpenTime <= lightCloseTime.
     */
    private int lightOpenTime = 60 * 480;
    private int lightCloseTime = 60 * 1320;

    /**
     * Start times in minutes; processFeedChartData multiplies each by 60.
     */
    private List<Integer> feedStartTime = new ArrayList<>();

    private boolean isAllDay;
    /**
     * True when the caller's open time was later than its close time, meaning the light-on period
     * wraps past midnight.
     */
    private boolean openTimeBigerThanCloseTime;
    /**
     * Degrees added at the middle of the light-on interval; setOpenLightAddTemp stores the Celsius
     * input times 1.8.
     */
    private float openLightAddTemp = 0;
    private float closeLightAddTemp = -0.2f;
    /**
     * Gates the two curve layers in onDraw; the axis, labels and current-temperature line draw
     * regardless.
     */
    private boolean isDraw;
    /**
     * lineList holds the stroked outline; lineRectList holds the same curve closed down to the
     * axis for the gradient fill.
     */
    private List<Path> lineList = new ArrayList<>();
    private List<Path> lineRectList = new ArrayList<>();

    private List<Path> openLineList = new ArrayList<>();
    /**
     * One Path for the light-on fill, which may hold two subpaths when the interval wraps past
     * midnight.
     */
    private List<Path> openLineRectList = new ArrayList<>();

    private List<Path> feedLineList = new ArrayList<>();
    private List<Path> feedLineRectList = new ArrayList<>();

    private Paint chartLinePaint;
    private Paint chartLineRectPaint;

    private Paint feedLinePaint;
    private Paint feedLineRectPaint;

    private Paint textPaint;
    private Paint largeTextPaint;
    private Paint textChoosedPaint;
    private Paint xAxisPaint;
    private Paint currentTempLinePaint;
    private Paint dottedLinePaint;

    private List<Integer> mAlphas = new ArrayList<>();

    private List<Float> mWidths = new ArrayList<>();

    private Context context;

    /**
     * textRect holds the bounds of a two-digit hour label and sizes the label margins;
     * largeTextRect holds the bounds of a four-character temperature label and right-aligns that
     * label.
     */
    private Rect textRect, largeTextRect;

    private List<String> hourListIndex = new ArrayList<>();

    /**
     * Number of hour labels spread across the width; onMeasure and setXAxisText reset it to the
     * label count.
     */
    private int visibleXAxisNumber = 7;

    public Aqh1AiChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Chains to the two-argument constructor, which chains to the three-argument one, and each
     * level calls init, so init runs three times here and twice for the two-argument constructor,
     * rebuilding paints and rects each time.
     */
    public Aqh1AiChartView(Context context) {
        this(context, null);
        init(context);
    }


    public Aqh1AiChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Must run first, because the text measurement below reads the last hour label.
        setTimeIndex();
        initPaint();
        largeTextRect = new Rect();
        textRect = new Rect();
        textPaint.setTextSize(textSize);
        // Measures "10" plus the hour unit, up to the last label's length; every label from
        // setTimeIndex has that two-character number width, so textRect fits the widest label.
        textPaint.getTextBounds(10 + context.getResources().getString(R.string.Unit_hour_short), 0, hourListIndex.get(hourListIndex.size() - 1).length(), textRect);
        // Measures four characters at the large size; drawXDes uses only this width to right-align
        // the current-temperature label.
        largeTextPaint.getTextBounds("25°C", 0, 4, largeTextRect);
        mAlphas.add(100);
        mWidths.add(0f);
    }

    private void initPaint() {

        chartLinePaint = new Paint();
        chartLinePaint.setAntiAlias(true);
        // dip2px reads the context field, so init must set it before initPaint runs.
        chartLinePaint.setStrokeWidth(dip2px(context, 1));
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setStrokeCap(Paint.Cap.ROUND);

        chartLineRectPaint = new Paint();
        chartLineRectPaint.setAntiAlias(true);
        chartLineRectPaint.setStrokeWidth(5);
        chartLineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chartLineRectPaint.setStrokeCap(Paint.Cap.ROUND);

        feedLinePaint = new Paint();
        feedLinePaint.setAntiAlias(true);
        feedLinePaint.setStrokeWidth(5);
        feedLinePaint.setStyle(Paint.Style.STROKE);
        feedLinePaint.setStrokeCap(Paint.Cap.ROUND);

        feedLineRectPaint = new Paint();
        feedLineRectPaint.setAntiAlias(true);
        feedLineRectPaint.setStrokeWidth(5);
        feedLineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        feedLineRectPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        largeTextPaint = new Paint();
        largeTextPaint.setAntiAlias(true);
        largeTextPaint.setStrokeWidth(3);
        largeTextPaint.setTextSize(textChoosedSize);
        largeTextPaint.setTextAlign(Paint.Align.LEFT);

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
        // A 16 px dash with a zero-length gap, so dottedLinePaint strokes a solid line.
        PathEffect effect = new DashPathEffect(new float[]{16, 0}, 0);
        dottedLinePaint.setPathEffect(effect);

        currentTempLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentTempLinePaint.setColor(currentTempColor);
        currentTempLinePaint.setStrokeWidth(4);

        // 16 px dashes with 6 px gaps for the current-temperature line.
        PathEffect effect1 = new DashPathEffect(new float[]{16, 6}, 0);
        currentTempLinePaint.setPathEffect(effect1);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both fall back to a 10 dp height; only an exact spec uses the
        // given height.
        if ((heightMode == MeasureSpec.AT_MOST) || (heightMode == MeasureSpec.UNSPECIFIED)) {
            mHeight = dip2px(context, (float) 10);
        } else {
            //自定义尺寸
            mHeight = heightSize;
        }
        // With this set to the label count, the ratio (size - 1) / (visibleXAxisNumber - 1) below
        // is 1, so wholeWidth works out to barMaxWidth truncated to an int; a single label makes
        // that ratio 0/0.
        visibleXAxisNumber = hourListIndex.size();
        mWidth = widthSize;
        barMaxWidth = widthSize * (1 -  emptyTimeListProportion);
        xTextWidth = widthSize * (1 - firstTimeListProportion - lastTimeListProportion);
        wholeWidth = (int) ((barMaxWidth - textRect.width()) * (hourListIndex.size() - 1) / (visibleXAxisNumber - 1) + textRect.width());
        // Order matters: processXYAxis sets xAxisY, processDistance derives everyYDistance from
        // it, and both chart builders need both scales.
        processXYAxis();
        processDistance();
        processChartData();
        processOpenLightChartData();

        // The measured width is wholeWidth, not the spec's size, though the two match while the
        // proportions stay zero.
        setMeasuredDimension(wholeWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        xAxisPaint.setColor(xAxisLineColor);
        // The axis ends at the same width expression used for wholeWidth, so it spans the full
        // view.
        canvas.drawLine(0, xAxisY, (barMaxWidth - textRect.width()) * (hourListIndex.size() - 1) / (visibleXAxisNumber - 1) + textRect.width(), xAxisY, xAxisPaint);

        drawXDes(canvas);

        // The filled day curve is drawn first, then the light-on fill is painted over it.
        if (isDraw) {
            drawLineChart(canvas);
            drawOpenLineChart(canvas);
        }


        // A dashed line across the full time axis at the current temperature's y, drawn last so it
        // sits over both fills.
        canvas.drawLine(0, dataStartTop -  (currentTemperature - chartYMin) * everyYDistance, (float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance, currentTempLinePaint);

        // Requests another frame from inside onDraw, so the view keeps redrawing for as long as it
        // is shown.
        invalidate();
    }

    /**
     * Draws horizontal rules between chartTop and the x-axis, one per yAxisDistance step, leaving
     * out both ends; with range 10 to 40 and step 5 there are 6 bands, so i runs 1..5 at chartTop
     * + (xAxisY - chartTop) * i / 6.
     */
    private void drawDottedLine(Canvas canvas) {
        // Switches the whole view to a software layer before drawing with the path effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dottedLinePaint.setStrokeWidth(0.3f);

        for (int i = 1; i < (chartYMax - chartYMin) / yAxisDistance; i++) {
            canvas.drawLine(0, chartTop + (xAxisY - chartTop) * i / ((chartYMax - chartYMin) / yAxisDistance), wholeWidth, chartTop + i * (xAxisY - chartTop) / ((chartYMax - chartYMin) / yAxisDistance), dottedLinePaint);
        }
    }

    /**
     * Builds the shader on every draw, so setBarTopColor and setBarBottomColor take effect at the
     * next frame.
     */
    private void drawLineChart(Canvas canvas) {
        chartLinePaint.setStrokeJoin(Paint.Join.ROUND);
        chartLinePaint.setColor(chartLineColor);

        // Vertical gradient from barBottomColor at the x-axis to barTopColor at y = 0; CLAMP holds
        // the end colors beyond that span.
        Shader mShader = new LinearGradient(0, xAxisY, 0, 0, barBottomColor, barTopColor, Shader.TileMode.CLAMP);
        chartLineRectPaint.setShader(mShader);
        chartLineRectPaint.setStrokeJoin(Paint.Join.ROUND);

        // The fills are drawn before the outlines so the curve line stays on top of its own area.
        for (Path rect : lineRectList) {
            canvas.drawPath(rect, chartLineRectPaint);
        }

        for (Path path : lineList) {
            canvas.drawPath(path, chartLinePaint);
        }
    }

    /**
     * Same two-pass scheme as drawLineChart, using the feed Path lists and feed colors.
     */
    private void drawFeedLineChart(Canvas canvas) {
        feedLinePaint.setStrokeJoin(Paint.Join.ROUND);
        feedLinePaint.setColor(feedLineColor);

        Shader mShader = new LinearGradient(0, xAxisY, 0, 0, feedBottomColor, feedTopColor, Shader.TileMode.CLAMP);
        feedLineRectPaint.setShader(mShader);
        feedLineRectPaint.setStrokeJoin(Paint.Join.ROUND);

        for (Path rect : feedLineRectList) {
            canvas.drawPath(rect, feedLineRectPaint);
        }

        for (Path path : feedLineList) {
            canvas.drawPath(path, feedLinePaint);
        }
    }

    private void drawOpenLineChart(Canvas canvas) {

        int[] colors = {0xFFFFB371, 0x5FFFB371, 0x2FFFB371, 0x1FFFB371, 0x008DDEFF};
        float[] stops = {0F, 0.4F, 0.6F, 0.8F, 1.0F};
        // The gradient starts at the current-temperature line and fades through the stops to fully
        // transparent at the x-axis, so the fill is strongest just under the curve.
        Shader shader = new LinearGradient(0, dataStartTop -  (currentTemperature - chartYMin) * everyYDistance, 0, xAxisY, colors, stops, Shader.TileMode.CLAMP);

        // Shares feedLineRectPaint with drawFeedLineChart and replaces its shader on every call.
        feedLineRectPaint.setShader(shader);
        feedLineRectPaint.setStrokeJoin(Paint.Join.ROUND);
        for (Path rect : openLineRectList) {
            canvas.drawPath(rect, feedLineRectPaint);
        }

    }

    private void drawXDes(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Label spacing rounded to whole pixels; at width 1080 with a 40 px label and 7 labels,
        // (1080 - 40) / 6 = 173.33 rounds to 173, so the last label starts at 1038 and ends near
        // 1078.
        float averageWidth =  Math.round((xTextWidth - textRect.width()) / (visibleXAxisNumber - 1));
        for (int i = 0; i < hourListIndex.size(); i++) {
            canvas.drawText(hourListIndex.get(i), i * averageWidth + firstTimeListProportion * barMaxWidth, xAxisDesTop, textPaint);
        }

        // Right-aligned to the view edge and placed on a baseline 0.1 degree above the dashed
        // current-temperature line; the number is truncated with (int).
        canvas.drawText((int) currentTemperature + getResources().getString(R.string.fahrenheit_temperature), wholeWidth - largeTextRect.width(), dataStartTop -  (currentTemperature - chartYMin + 0.1f) * everyYDistance, largeTextPaint);
    }

    private void drawTargetTempText(Canvas canvas) {
        textPaint.setTextSize(34);
        textPaint.setColor(textColor);
        // Baseline 20 px above the target temperature's y, starting at the first data x.
        canvas.drawText((int)targetTemp + "°C", dataStartLeft, dataStartTop -  (targetTemp - chartYMin) * everyYDistance - 20, textPaint);
    }

    private void processDistance() {
        // Example: xAxisY 219, chartTop 20 and a 30-degree span give 199 / 30 ≈ 6.63 px per
        // degree.
        everyYDistance = (xAxisY - chartTop) / yAxisTotalLength;
        // Example: width 1080 and a 40 px label give 1040 / 86400 ≈ 0.01204 px per unit, so 8h
        // (28800) lands about 347 px right of dataStartLeft.
        everyXDistance = (xTextWidth - textRect.width()) / xAxisTotalLength;
        // Shifts the data origin to the centre of the first hour label, so time 0 lines up under
        // that label.
        dataStartLeft = (int) (barMaxWidth * firstTimeListProportion + textRect.width() / 2);
    }

    private void processXYAxis() {

        // Top of the bottom indicator strip, indicatorHeight above the bottom edge.
        indicatorTop = mHeight - dip2px(context, 0) - indicatorHeight;

        text = "今天";

        Rect timeRect = new Rect();
        // Only the height of this fixed sample label is used, to leave room for the hour labels
        // under the axis.
        textPaint.getTextBounds(text, 0, text.length(), timeRect);
        int timeTextWidth = timeRect.width();
        int timeTextHeight = timeRect.height();

        xAxisDesTop = indicatorTop - indicatorDistance + 4;
        // Example: height 300 and a 30 px text height give xAxisDesTop = 300 - 15 - 20 + 4 = 269
        // and xAxisY = 269 - 20 - 30 = 219; the data baseline sits on the axis.
        dataStartTop = xAxisY = xAxisDesTop - XAxisDistance - timeTextHeight;
    }

    private void processChartData() {
        // Cleared first because onMeasure can run many times; without this the Paths would pile up
        // and be drawn again.
        lineList.clear();
        lineRectList.clear();

        Path path = new Path();
        Path path1 = new Path();

        if (isAllDay) {
            // All-day mode: a flat band at currentTemperature + openLightAddTemp across the whole
            // day.
            path.moveTo(0, dataStartTop);
            path.lineTo(0, dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);

            path1.moveTo(0, dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path1.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
        } else {
            // Piecewise quadratic curve: T - closeLightAddTemp at the edges, T at the open and
            // close times, and T + openLightAddTemp at their midpoint; with the default
            // closeLightAddTemp of -0.2 the edges sit 0.2 degree above T.
            path.moveTo(0, dataStartTop);
            path.lineTo(0, dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);
            // The control x is two thirds of the open point's pixel x, so the curve stays flat and
            // then bends into the open time.
            path.quadTo((float) (dataStartLeft + lightOpenTime * everyXDistance) / 3 * 2, dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
            // With open 28800 and close 79200 the midpoint is 54000 and this control point sits a
            // third of the way there, at 37200; the next segment mirrors it at 79200 - 8400 =
            // 70800.
            path.quadTo((float) (dataStartLeft + (lightOpenTime + ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + (lightOpenTime + (lightCloseTime + lightOpenTime) / 2f - lightOpenTime) * everyXDistance), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path.quadTo((float) (dataStartLeft + (lightCloseTime - ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop - (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
            // The control sits two thirds of the way from the close time to the end of the day:
            // 86400 - 7200 * 2 / 3 = 81600 with the defaults.
            path.quadTo((float) (dataStartLeft + (xAxisTotalLength - ((xAxisTotalLength - lightCloseTime) / 3 * 2)) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp / 3 * 2) * everyYDistance, (float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);


            // Same curve as path but without the vertical edges and the closing drop, so only the
            // top line is stroked.
            path1.moveTo(0, dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);
            path1.quadTo((float) (dataStartLeft + lightOpenTime * everyXDistance) / 3 * 2, dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
            path1.quadTo((float) (dataStartLeft + (lightOpenTime + ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + (lightOpenTime + (lightCloseTime + lightOpenTime) / 2f - lightOpenTime) * everyXDistance), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path1.quadTo((float) (dataStartLeft + (lightCloseTime - ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop - (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
            path1.quadTo((float) (dataStartLeft + (xAxisTotalLength - ((xAxisTotalLength - lightCloseTime) / 3 * 2)) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp / 3 * 2) * everyYDistance, (float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);
        }

        if (!path.isEmpty()) {
            // Closes the area down to the axis at the right end so the gradient fills under the
            // curve.
            path.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop);
            lineRectList.add(path);
        }

        if (!path1.isEmpty()) {
            lineList.add(path1);
        }


    }

    private void processOpenLightChartData() {
        openLineList.clear();
        openLineRectList.clear();

        Path path = new Path();

        // All-day mode fills the full rectangle under the flat band.
        if (isAllDay) {
            path.moveTo(0, dataStartTop);
            path.lineTo(0, dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
            path.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop);
        } else {
            // Wrapped interval: the fields were swapped, so lightOpenTime holds the earlier time
            // and the lit parts are 0..lightOpenTime and lightCloseTime..end.
            if (openTimeBigerThanCloseTime) {
                path.moveTo(0, dataStartTop);
                path.lineTo(0, dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);
                // Repeats the first segment of processChartData's curve so the fill edge matches
                // the outline exactly.
                path.quadTo((float) (dataStartLeft + lightOpenTime * everyXDistance) / 3 * 2, dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop);


                // moveTo starts a second, separate subpath for the evening part, so the unlit
                // middle stays empty.
                path.moveTo((float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop);
                path.lineTo((float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (xAxisTotalLength - ((xAxisTotalLength - lightCloseTime) / 3 * 2)) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin - closeLightAddTemp / 3 * 2) * everyYDistance, (float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop -  (currentTemperature - closeLightAddTemp - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + everyXDistance * xAxisTotalLength), dataStartTop);
            } else {
                // Unwrapped interval: one region from the open to the close time, following the
                // two midpoint segments of the outline.
                path.moveTo((float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop);
                path.lineTo((float) (dataStartLeft + lightOpenTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (lightOpenTime + ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop -  (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + (lightOpenTime + (lightCloseTime + lightOpenTime) / 2f - lightOpenTime) * everyXDistance), dataStartTop -  (currentTemperature + openLightAddTemp - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (lightCloseTime - ((lightCloseTime + lightOpenTime) / 2f - lightOpenTime) / 3f) * everyXDistance), dataStartTop - (currentTemperature - chartYMin + openLightAddTemp) * everyYDistance, (float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + lightCloseTime * everyXDistance), dataStartTop);
            }
        }

        if (!path.isEmpty()) {
            openLineRectList.add(path);
        }


    }

    /**
     * Each feed draws a 6-hour bump: a 30-minute rise to T + 0.5, a flat top up to 330 minutes,
     * then a fall back to T at 360 minutes; every feed is appended to the same two Paths.
     */
    private void processFeedChartData() {
        feedLineList.clear();
        feedLineRectList.clear();
        Path path = new Path();
        Path path1 = new Path();

        for (int i = 0; i < feedStartTime.size(); i++) {

            // Minutes to axis units (seconds).
            int startTime = feedStartTime.get(i) * 60;
            // Example: a start of 1320 minutes gives 79200; only 7200 is left in the day, under
            // 21600, so endTime = 21600 - 7200 = 14400 (4h) and the bump continues from the left
            // edge.
            if (xAxisTotalLength - startTime < 6 * 60 * 60) {
                // the curve wraps past the end of the day and continues from the left edge
                int endTime = (int) (6 * 60 * 60 - (xAxisTotalLength - startTime));


                // The outline goes to the right edge at the raised level, then restarts at x 0 at
                // that level and falls back to T at endTime.
                path1.moveTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path1.quadTo((float) (dataStartLeft + (startTime + 10 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path1.lineTo((float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);

                path1.moveTo(0, dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path1.lineTo((float) (dataStartLeft + (endTime - 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path1.quadTo((float) (dataStartLeft + (endTime - 20 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + endTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);


                // The filled form of the same wrap, closed down to the axis at the right edge, at
                // the left edge and at endTime as separate subpaths.
                path.moveTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop);
                path.lineTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (startTime + 10 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + xAxisTotalLength * everyXDistance), dataStartTop);

                path.moveTo(0, dataStartTop);
                path.lineTo(0, dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + (endTime - 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (endTime - 20 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + endTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + endTime * everyXDistance), dataStartTop);

            } else {
                // A bump that fits inside the day, closed down to the axis at start and at start +
                // 21600.
                path.moveTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop);
                path.lineTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path.quadTo((float) (dataStartLeft + (startTime + 10 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + (startTime + 330 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);

                path.quadTo((float) (dataStartLeft + (startTime + 350 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 6 * 60 * 60) * everyXDistance), dataStartTop - (currentTemperature - chartYMin) * everyYDistance);
                path.lineTo((float) (dataStartLeft + (startTime + 6 * 60 * 60) * everyXDistance), dataStartTop);

                path1.moveTo((float) (dataStartLeft + startTime * everyXDistance), dataStartTop -  (currentTemperature - chartYMin) * everyYDistance);
                path1.quadTo((float) (dataStartLeft + (startTime + 10 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 30 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);

                path1.lineTo((float) (dataStartLeft + (startTime + 330 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance);

                path1.quadTo((float) (dataStartLeft + (startTime + 350 * 60) * everyXDistance), dataStartTop -  (currentTemperature + 0.5f - chartYMin) * everyYDistance, (float) (dataStartLeft + (startTime + 6 * 60 * 60) * everyXDistance), dataStartTop - (currentTemperature - chartYMin) * everyYDistance);
            }
        }

        if (!path.isEmpty()) {
            feedLineRectList.add(path);
        }

        if (!path1.isEmpty()) {
            feedLineList.add(path1);
        }
    }

    /**
     * Seven labels every 4 hours, from 0 to 24.
     */
    private void setTimeIndex() {
        hourListIndex.clear();
        // The leading non-breaking space makes this label as long as the two-digit ones.
        hourListIndex.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(4+context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(8+context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(12+context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(16+context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(20+context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add(24+context.getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * Updates the label count used for spacing at once; the widths are recomputed at the next
     * measure, and textRect is not remeasured here.
     */
    public void setXAxisText(List<String> hourListIndex) {
        this.hourListIndex.clear();
        this.hourListIndex.addAll(hourListIndex);
        visibleXAxisNumber = this.hourListIndex.size();
        invalidate();
    }

    /**
     * textSize is applied by drawXDes on each frame, but textRect is measured here with
     * textPaint's current size and the last label; the list must not be empty, and margins change
     * only at the next measure.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.getTextBounds(hourListIndex.get(hourListIndex.size() - 1), 0, hourListIndex.get(hourListIndex.size() - 1).length(), textRect);
        invalidate();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds half up: 1 dp at density 2.75 gives 3.25, which truncates to 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setXAxisColor(int xAxisColor) {
        // Sets the chart line color, the same field setChartLineColor sets.
        this.chartLineColor = xAxisColor;
        invalidate();
    }

    public void setxAxisLineColor(int xLineColor) {
        this.xAxisLineColor = xLineColor;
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

    public void setDottedLineColor(int dottedLineColor) {
        this.dottedLineColor = dottedLineColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Read only when the curve Paths are built, so call this before setTimeAndTemp or before
     * layout for it to show.
     */
    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
        invalidate();
    }

    public void setFeedBottomColor(int feedBottomColor) {
        this.feedBottomColor = feedBottomColor;
    }

    public void setFeedTopColor(int feedTopColor) {
        this.feedTopColor = feedTopColor;
    }

    public void setFeedLineColor(int feedLineColor) {
        this.feedLineColor = feedLineColor;
    }

    /**
     * Marks the chart drawable, orders the light times, converts the temperature and rebuilds both
     * curve Paths with the current scales; if called before the first measure, those scales are
     * zero and onMeasure rebuilds the Paths later.
     */
    public void setTimeAndTemp(int openTime, int closeTime, int targetTemperature) {
        isDraw = true;

        // Example: open 79200 and close 28800 give the wrapped flag, with lightOpenTime 28800 and
        // lightCloseTime 79200; equal times give an unwrapped zero-width interval.
        if (openTime > closeTime) {
            openTimeBigerThanCloseTime = true;
            lightOpenTime = closeTime;
            lightCloseTime = openTime;
        } else {
            openTimeBigerThanCloseTime = false;
            lightOpenTime = openTime;
            lightCloseTime = closeTime;
        }

        this.feedStartTime = feedStartTime;
        // Writes the static field, so every instance's dashed line and label follow this value.
        currentTemperature = Aqh1Utils.temp2FahrenheitTemp(targetTemperature);
        processChartData();
        processOpenLightChartData();
        invalidate();
    }

    public void setBarMaxHeight(float barMaxHeight) {
        this.barMaxHeight = barMaxHeight;
        invalidate();
    }

    public void setOpenLightAddTemp(float addTemp) {
        // Multiplying by 1.8 turns a Celsius difference into a Fahrenheit one: 1 becomes 1.8. The
        // new value shows at the next Path rebuild.
        openLightAddTemp = addTemp * 1.8f;
        invalidate();
    }

    public void setCloseLightAddTemp(float addTemp) {
        // Same 1.8 scaling; the -0.2 default above is not scaled.
        closeLightAddTemp = addTemp * 1.8f;
        invalidate();
    }

    public void setyAxisRange(float chartYMin, float chartYMax, float yAxisDistance) {
        this.chartYMin = chartYMin;
        this.chartYMax = chartYMax;
        this.yAxisDistance = yAxisDistance;
        // yAxisTotalLength feeds everyYDistance only at the next onMeasure; yAxisDistance is read
        // by drawDottedLine.
        this.yAxisTotalLength = chartYMax - chartYMin;
        invalidate();
    }

    public void setDraw(boolean draw) {
        // No invalidate here; the continuous redraw in onDraw picks the change up on the next
        // frame.
        isDraw = draw;
    }

    public void setxAxisTotalLength(float xAxisTotalLength) {
        // everyXDistance uses this only at the next onMeasure.
        this.xAxisTotalLength = xAxisTotalLength;
        invalidate();
    }

    public int getWholeWidth() {
        // Zero until the first onMeasure; afterwards, the width the view measured itself to.
        return wholeWidth;
    }

}
