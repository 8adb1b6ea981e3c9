/*
 * Draws a temperature line chart over a time axis: a baseline, horizontal grid lines, hour labels,
 * a gradient-filled area under the polyline, a pulsing marker on the last reading and, optionally,
 * a target point joined to that marker by a dashed line. onMeasure drives the layout in a fixed
 * order: processXYAxis places the axis and labels vertically, processDistance turns value and time
 * units into pixels, and processChartData rebuilds the paths from those scales. onDraw only
 * renders that stored state, then calls invalidate() so it runs again every frame, which is what
 * steps the pulse animation. The measured width covers every label, not just the offered width. A
 * short tap near the target point, and each first draw of the target after re-arming, are reported
 * through TargetPointOnTouchListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    /**
     * Pointer position at ACTION_DOWN; compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private Context context;
    private boolean isAllowedToDrawTargetLine = false;
    private boolean isAllowedToDrawDottedLine = true;
    private boolean isChangeState = true;
    private boolean isAllowedToDrawTargetMoveLine = false;
    private boolean isAllowedDrawChart = false;
    private boolean mIsDiffuse = false;
    private boolean isHeatStateFirstIn = false;

    private Paint xAxisPaint;
    private Paint chartLinePaint;
    private Paint dottedLinePaint;
    private Paint chartLineRectPaint;
    private Paint textPaint;
    private Paint textChoosedPaint;
    private Paint currentCirclePaint;
    private Paint targetCirclePaint;
    private Paint targetDottedLinePaint;


    private Rect textRect;
    private Bitmap mBitmap;
    private boolean isCentigrade;
    private String text;

    /**
     * Colours are read from resources once, while the view is being constructed; the setters below
     * replace them.
     */
    private int xAxisLineColor = getResources().getColor(R.color.r2_chart_axis_line_color);
    private int chartLineColor = getResources().getColor(R.color.r2_chart_line_blue);
    private int textColor = getResources().getColor(R.color.r2_chart_text_color);
    private int textChoosedColor = getResources().getColor(R.color.r2_chart_text_choosed_color);
    private int barTopColor = 0x99BAD0FC;
    private int barBottomColor = 0x00FFFFFF;
    private int diffusionCircleColor = getResources().getColor(R.color.r2_chart_line_point_shade_blue);
    private int currentCirclrOuterColor = getResources().getColor(R.color.r2_chart_line_point_bg_white);
    private int currentCirclrInnerColor = getResources().getColor(R.color.r2_chart_line_point_bg_blue);
    private int targetCircleInnerColor = getResources().getColor(R.color.r2_chart_line_target_circle_orange);
    private int targetCircleOuterColor = getResources().getColor(R.color.r2_chart_line_point_bg_white);
    private int targetDottedLineColor = getResources().getColor(R.color.r2_chart_line_point_bg_blue);
    private int dottedLineColor = getResources().getColor(R.color.r2_chart_axis_line_color);
    private int textSize = 32;
    private int textChoosedSize = 35;
    /**
     * Outer and inner radii of both point markers; the outer radius is also where each pulse ring
     * starts and sets the tap radius.
     */
    private float mCoreRadius = 20F;
    private float mSmallCoreRadius = 8F;
    /**
     * Used only as a divisor: a new pulse ring is started when the newest ring has grown by
     * mMaxWidth / mDiffuseWidth = 100 / 2 = 50.
     */
    private float mDiffuseWidth = 2f;
    private Integer mMaxWidth = 100;

    private float marginTop = 0.1f;

    private float indicatorHeight = 15f;
    private float indicatorDistance = 20f;
    private float XAxisDistance = 20f;
    private int chartTop = 20;

    private int dataStartLeft = 0;
    private float dataStartTop = 0;
    private double everyXDistance = 0;
    private float everyYDistance = 0;
    private float indicatorTop = 0;
    private float xAxisDesTop = 0;
    private float xAxisY = 0;
    private float coordinatePointLeft = 0;
    private float coordinatePointTop = 0;
    private float targetPointTop = 0;
    private float targetPointLeft = 0;

    /**
     * Value span mapped onto the chart height (chartYMax - chartYMin, 40 by default), and the time
     * span mapped onto one visible width, i.e. visibleXAxisNumber - 1 label intervals.
     */
    private float yAxisTotalLength = 40;
    private float xAxisTotalLength = 43200;

    /**
     * Fraction of the offered width held back from the chart; at 0 the chart uses all of it.
     */
    private float emptyTimeListProportion = 0;
    private float chartYMin = 0;
    private float chartYMax = 40;
    private float yAxisDistance = 5;

    private int mHeight;
    private int mWidth;
    private int wholeWidth = 0;
    private float barMaxHeight;
    private float barMaxWidth;


    private List<Integer> lineChartDataList = new ArrayList<>();
    private List<Path> lineList = new ArrayList<>();
    private List<Path> lineRectList = new ArrayList<>();
    private List<Path> targetFahrenheitTemperatureLineList = new ArrayList<>();
    private List<R2BarChartData> r2BarChartDataList = new ArrayList<>();
    /**
     * Parallel lists, one entry per pulse ring: index i holds that ring's alpha and how far it has
     * grown.
     */
    private List<Integer> mAlphas = new ArrayList<>();
    private List<Float> mWidths = new ArrayList<>();
    /**
     * Axis labels, drawn left to right; must never be empty, because init and setTextSize measure
     * the last one.
     */
    private List<String> hourListIndex = new ArrayList<>();
    private List<Integer> minuteListIndex = new ArrayList<>();


    private int pointTime = 0;
    private int lineEndTime = 0;
    private int targetFahrenheitTemperatureTIme = 0;
    private float targetFahrenheitTemperature = 0F;

    /**
     * Pixel gap between adjacent labels; set in drawXDes, so getDistance returns 0 until the first
     * draw.
     */
    private int start;
    /**
     * Number of labels that fit in one offered width; must be above 1, since several formulas
     * divide by visibleXAxisNumber - 1.
     */
    private int visibleXAxisNumber = 7;

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    /**
     * The order matters: context is needed by setTimeIndex, the labels must exist before textRect
     * measures the last one, and textPaint must exist before it measures anything. The one
     * starting ring is needed because drawCoordinatePoint reads the last entry of mWidths.
     */
    private void init(Context context) {
        this.context = context;
        isCentigrade = false;
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(hourListIndex.get(hourListIndex.size() - 1), 0, hourListIndex.get(hourListIndex.size() - 1).length(), textRect);
        mAlphas.add(100);
        mWidths.add(0f);
    }

    private void initPaint() {
        //绘制折线的曲线图轨迹
        chartLinePaint = new Paint();
        chartLinePaint.setAntiAlias(true);
        chartLinePaint.setStrokeWidth(5f);
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setStrokeCap(Paint.Cap.ROUND);

        //绘制曲线图填充矩形
        chartLineRectPaint = new Paint();
        chartLineRectPaint.setAntiAlias(true);
        chartLineRectPaint.setStrokeWidth(5f);
        chartLineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chartLineRectPaint.setStrokeCap(Paint.Cap.ROUND);

        //绘制文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3f);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 绘制X轴
        xAxisPaint = new Paint();
        xAxisPaint.setAntiAlias(true);
        xAxisPaint.setStrokeWidth(3f);
        xAxisPaint.setTextAlign(Paint.Align.LEFT);

        //绘制被选中的文字
        textChoosedPaint = new Paint();
        textChoosedPaint.setAntiAlias(true);
        textChoosedPaint.setColor(textChoosedColor);
        textChoosedPaint.setTextAlign(Paint.Align.LEFT);
        textChoosedPaint.setTextSize(textChoosedSize);

        //绘制横向网格线
        dottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedLinePaint.setColor(dottedLineColor);
        dottedLinePaint.setStrokeWidth(2f);
        // A zero-length gap, so grid lines are drawn as continuous strokes.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{16f, 0}, 0));

        //绘制目标虚线
        targetDottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetDottedLinePaint.setColor(targetDottedLineColor);
        targetDottedLinePaint.setStrokeWidth(3f);
        // 16 px dashes separated by 14 px gaps for the target lines.
        targetDottedLinePaint.setPathEffect(new DashPathEffect(new float[]{16f, 14f}, 0));

        //绘制当前值点
        currentCirclePaint = new Paint();
        currentCirclePaint.setAntiAlias(true);

        //绘制目标值点
        targetCirclePaint = new Paint();
        targetCirclePaint.setAntiAlias(true);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Mode 0 is MeasureSpec.UNSPECIFIED; with no exact height the view falls back to 10 dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == 0) {
            mHeight = dip2px(context,10f);
        } else {
            mHeight = heightSize;
        }
        mWidth = widthSize;

        // The labels are spaced so that visibleXAxisNumber of them span the offered width.
        // wholeWidth then holds all the intervals plus one label width. Example: width 1080, label
        // width 60, 13 labels, 7 visible gives (1020 * 12 / 6) + 60 = 2100 px.
        barMaxWidth = widthSize *(1-emptyTimeListProportion);
        wholeWidth = (int) ((barMaxWidth - textRect.width()) * (hourListIndex.size()-1)/(visibleXAxisNumber -1) + textRect.width());
        // processDistance needs xAxisY from processXYAxis, and processChartData needs both scales,
        // so these three calls must stay in this order.
        processXYAxis();
        processDistance();
        processChartData();

        // The view reports wholeWidth rather than the offered width, so it can be wider than the
        // space it is given.
        setMeasuredDimension(wholeWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        xAxisPaint.setColor(xAxisLineColor);
        // The baseline runs the same length as wholeWidth, from x = 0 to the right edge of the
        // last label.
        canvas.drawLine(0, xAxisY,(barMaxWidth - textRect.width()) * (hourListIndex.size()-1)/(visibleXAxisNumber -1) + textRect.width(), xAxisY, xAxisPaint);
        if (isAllowedToDrawDottedLine) {
            drawDottedLine(canvas);
        }
        drawXDes(canvas);
        // The fill and line are drawn before the markers so the markers sit on top; the
        // current-point marker is drawn last.
        if (isAllowedDrawChart) {
            drawLineChart(canvas);
            if (isAllowedToDrawTargetLine) {
                drawTargetFahrenheitTemperatureLine(canvas);
            }
            drawCoordinatePoint(canvas);
        }

        // Asks for another frame every time it draws; each frame moves the pulse rings by one step
        // and lets flag setters that skip invalidate() still take effect.
        invalidate();
    }


    private void drawDottedLine(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dottedLinePaint.setStrokeWidth(0.3f);
        // The range holds (chartYMax - chartYMin) / yAxisDistance intervals, and only the lines
        // strictly between chartTop and the axis are drawn. Default 40 / 5 = 8 intervals gives 7
        // lines, spaced (xAxisY - 20) / 8 apart; yAxisDistance must be positive.
        for (int i = 1; i < ((chartYMax - chartYMin) / yAxisDistance); i++) {
            canvas.drawLine(0, chartTop + i * (xAxisY - chartTop) / ((chartYMax - chartYMin) / yAxisDistance), wholeWidth, chartTop + i * (xAxisY - chartTop) / ((chartYMax - chartYMin) / yAxisDistance), dottedLinePaint);
        }

    }

    private void drawTargetFahrenheitTemperatureLine(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The target's x is measured from the current (last) data point, not from the start of the
        // axis, so targetFahrenheitTemperatureTIme is an offset in time units after that point.
        // Its y is shifted by chartYMin here, because the stored data were shifted the same way
        // when they were set.
        targetPointLeft =   (float)(coordinatePointLeft + targetFahrenheitTemperatureTIme * everyXDistance);
        targetPointTop =    dataStartTop - (targetFahrenheitTemperature  - chartYMin)  * everyYDistance;
        //绘制虚线
        targetDottedLinePaint.setColor(targetDottedLineColor);
        // The dashed line runs from the current point to the target; the optional second line
        // continues horizontally from the target to the right edge.
        canvas.drawLine(coordinatePointLeft, coordinatePointTop, (float) (coordinatePointLeft + targetFahrenheitTemperatureTIme * everyXDistance), dataStartTop - (targetFahrenheitTemperature - chartYMin) * everyYDistance, targetDottedLinePaint);
        if (isAllowedToDrawTargetMoveLine) {
            canvas.drawLine((float) (coordinatePointLeft + targetFahrenheitTemperatureTIme * everyXDistance), dataStartTop - (targetFahrenheitTemperature - chartYMin)  * everyYDistance, wholeWidth, dataStartTop - (targetFahrenheitTemperature - chartYMin) * everyYDistance, targetDottedLinePaint);
        }
        //绘制点
        targetCirclePaint.setColor(targetCircleOuterColor);
        targetCirclePaint.setShadowLayer(8f, 0, 4f,getResources().getColor(R.color.r2_chart_line_target_circle_blue));
        canvas.drawCircle(targetPointLeft, targetPointTop, mCoreRadius, targetCirclePaint);
        targetCirclePaint.setColor(targetCircleInnerColor);
        canvas.drawCircle(targetPointLeft, targetPointTop, mSmallCoreRadius, targetCirclePaint);
        // Reports the target's pixel position once, then clears the flag; setIsAllowedDrawChart or
        // setChangeState(true) re-arm it. The listener must be set before the target line is first
        // drawn.
        if (isChangeState) {
            targetPointOnTouchListener.finishDrawTargetPoint(targetPointLeft,targetPointTop);
            isChangeState = false;
        }
    }



    private void drawLineChart(Canvas canvas) {
        //画曲线
        chartLinePaint.setStrokeJoin(Paint.Join.ROUND);
        chartLinePaint.setColor(chartLineColor);

        //画填充区域
        LinearGradient linearGradient = new LinearGradient(0, xAxisY,
                0, 0, barBottomColor,
                barTopColor, Shader.TileMode.CLAMP);
        chartLineRectPaint.setShader(linearGradient);
        chartLineRectPaint.setStrokeJoin(Paint.Join.ROUND);

        for (Path path : lineRectList) {
            canvas.drawPath(path, chartLineRectPaint);
        }

        for (Path path : lineList) {
            canvas.drawPath(path, chartLinePaint);
        }
    }

    private void drawXDes(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Same spacing as in onMeasure. Example: (1080 - 60) / 6 = 170, so labels are left-aligned
        // at 0, 170 ... 2040 and the last one ends at wholeWidth.
        start = Math.round( (barMaxWidth - textRect.width())/(visibleXAxisNumber - 1));
        for (int i = 0; i < hourListIndex.size(); i++) {
            canvas.drawText(hourListIndex.get(i), i * start, xAxisDesTop, textPaint);
        }

    }

    public void drawCoordinatePoint(Canvas canvas) {
        currentCirclePaint.setColor(diffusionCircleColor);
        // Each ring is drawn at half its alpha with radius mCoreRadius + width / 2. A ring then
        // loses 1 alpha and grows 1 per frame until its alpha reaches 0 or its growth reaches
        // mMaxWidth. Starting at 100 and 0, a ring ends after 100 frames, with a radius of 20 + 50
        // = 70 px.
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            currentCirclePaint.setAlpha(alpha / 2);
            Float width = mWidths.get(i);
            canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mCoreRadius + width / 2 , currentCirclePaint);
            if (alpha > 0 && width < mMaxWidth) {
                mAlphas.set(i, alpha - 1);
                mWidths.set(i, width + 1);
            }
        }
        // A new ring starts when the newest one reaches 50, so a ring is spawned every 50 frames.
        // The exact comparison holds because widths go up from 0.0 in steps of 1.
        if (mWidths.get(mWidths.size() - 1) == mMaxWidth / mDiffuseWidth) {
            mAlphas.add(100);
            mWidths.add(0f);
        }
        // Once ten rings are tracked the oldest is dropped, so the lists stay bounded while onDraw
        // keeps looping.
        if (mWidths.size() >= 10) {
            mWidths.remove(0);
            mAlphas.remove(0);
        }
        currentCirclePaint.setAlpha(100);
        currentCirclePaint.setColor(currentCirclrOuterColor);
        canvas.drawCircle(coordinatePointLeft, coordinatePointTop , mCoreRadius, currentCirclePaint);
        currentCirclePaint.setColor(currentCirclrInnerColor);
        canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mSmallCoreRadius, currentCirclePaint);

        if (mBitmap != null) {
            // The bitmap is centred on the view, not on the data point.
            canvas.drawBitmap(mBitmap, getWidth() / 2 - mBitmap.getWidth() / 2, getHeight() / 2 - mBitmap.getHeight() / 2, currentCirclePaint);
        }
    }


    private void processDistance() {
        // Pixels per value unit over the height from chartTop to the axis, and pixels per time
        // unit over one visible width (offered width minus one label width).
        everyYDistance = (xAxisY - chartTop) / yAxisTotalLength;
        everyXDistance =  ( barMaxWidth - textRect.width())/ xAxisTotalLength;
        // Shifts time 0 to the centre of the first label, which starts at x = 0. Example: label
        // width 60 with no reserved margin gives 30 px.
        dataStartLeft = (int) (mWidth * emptyTimeListProportion / 2  + textRect.width() / 2);
    }

    private void processXYAxis() {
        // Lays the view out from the bottom up: label baseline = mHeight - indicatorHeight -
        // indicatorDistance + 4, and axis = baseline - XAxisDistance - sample text height.
        // Example: mHeight 600 and text height 30 give baseline 569 and axis 519.
        indicatorTop = mHeight - dip2px(context,0f) - indicatorHeight;
        text = "今天";
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int indicatorDesWidth = rect.width();
        int indicatorDesHeight = rect.height();
        Rect rect2 = new Rect();
        textChoosedPaint.getTextBounds(text, 0, text.length(), rect2);
        int highlightWidth = rect2.width();
        int highlightHeight = rect2.height();
        xAxisDesTop = indicatorTop - indicatorDistance + 4f;
        xAxisY = xAxisDesTop  - XAxisDistance - indicatorDesHeight;
        // Data values are plotted upward from the axis, so a stored value of 0 lies on the
        // baseline.
        dataStartTop = xAxisY;
    }

    /**
     * Rebuilds one polyline and one fill path by joining the points in list order. With an empty
     * list both paths stay cleared and nothing is drawn, but coordinatePointLeft/Top keep their
     * earlier values.
     */
    private void processChartData() {
        lineList.clear();
        lineRectList.clear();
        int index = 0;
        if (r2BarChartDataList.size() >= 1) {
            Path line = new Path();
            Path lineRect = new Path();
            for (int i = 0; i < r2BarChartDataList.size(); i++) {
                // The first point starts both paths at the left edge at that point's height. The
                // quadTo has its control point on the start point, so it draws a flat segment out
                // to the first sample. The fill first rises from the axis at x = 0.
                if (lineRect.isEmpty()) {
                    lineRect.moveTo(0f, dataStartTop);
                    // y counts down from the axis by the stored value, which is already offset by
                    // chartYMin. Example: with chartYMin 60 a 75 reading is stored as 15; at 10 px
                    // per unit it plots 150 px above the axis.
                    line.moveTo(0f, dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                    line.quadTo(0f, dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance, (float) (dataStartLeft + r2BarChartDataList.get(i).getTime() * everyXDistance), dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                    lineRect.lineTo(0f, dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                    lineRect.lineTo((float) (dataStartLeft + r2BarChartDataList.get(i).getTime() * everyXDistance), dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                } else {
                    lineRect.lineTo((float) (dataStartLeft + r2BarChartDataList.get(i).getTime() * everyXDistance), dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                    line.lineTo((float) (dataStartLeft + r2BarChartDataList.get(i).getTime() * everyXDistance), dataStartTop - r2BarChartDataList.get(i).getTemperature() * everyYDistance);
                }
                index = i;
            }
            // The last point becomes the current-point marker, and the target offset is measured
            // from it.
            coordinatePointLeft = (float) (dataStartLeft + r2BarChartDataList.get(index).getTime() * everyXDistance);
            coordinatePointTop = dataStartTop - r2BarChartDataList.get(index).getTemperature() * everyYDistance;
            if (!lineRect.isEmpty()) {
                // The fill drops back to the axis under the last point; Android closes the open
                // outline when it fills the path.
                lineRect.lineTo(coordinatePointLeft, coordinatePointTop);
                lineRect.lineTo(coordinatePointLeft, dataStartTop);
                lineRectList.add(lineRect);
            }
            if (!line.isEmpty()) {
                line.lineTo(coordinatePointLeft, coordinatePointTop);
                lineList.add(line);
            }
        }
    }

    private void setTimeIndex() {
        hourListIndex.clear();
        // Thirteen labels from 12 through 0 and back to 12 in steps of two, each followed by the
        // short hour unit; the 0 label has a non-breaking space in front.
        hourListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("14" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("16" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("18" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("20" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("22" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("2" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("4" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("6" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("8" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("10" + context.getResources().getString(R.string.Unit_hour_short));
        hourListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
    }




    /**
     * Only the labels change: textRect keeps the width of the old last label until setTextSize
     * runs, and wholeWidth is recomputed on the next measure. The list must not be empty.
     */
    public void setXAxisText(List<String> timeList) {
        hourListIndex.clear();
        hourListIndex.addAll(timeList);
        invalidate();
    }

    /**
     * The label width feeds wholeWidth, the label spacing and dataStartLeft, so a layout pass is
     * requested as well as a redraw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(hourListIndex.get(hourListIndex.size() - 1), 0, hourListIndex.get(hourListIndex.size() - 1).length(), textRect);
        requestLayout();
        invalidate();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 3.0 gives 30.5, which becomes 30.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the polyline colour, the same field as setChartLineColor; the baseline colour is set
     * through setxAxisLineColor.
     */
    public void setXAxisColor(int xAxisColor) {
        this.chartLineColor = xAxisColor;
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


    public void setDiffusionCircleColor(int diffusionCircleColor) {
        this.diffusionCircleColor = diffusionCircleColor;
        invalidate();
    }

    public void setCurrentCirclrOuterColor(int currentCirclrOuterColor) {
        this.currentCirclrOuterColor = currentCirclrOuterColor;
        invalidate();
    }

    public void setCurrentCirclrInnerColor(int currentCirclrInnerColor) {
        this.currentCirclrInnerColor = currentCirclrInnerColor;
        invalidate();
    }

    public void setTargetCircleInnerColor(int targetCircleInnerColor) {
        this.targetCircleInnerColor = targetCircleInnerColor;
        invalidate();
    }

    public void setTargetCircleOuterColor(int targetCircleOuterColor) {
        this.targetCircleOuterColor = targetCircleOuterColor;
        invalidate();
    }

    public void setTargetDottedLineColor(int targetDottedLineColor) {
        this.targetDottedLineColor = targetDottedLineColor;
        invalidate();
    }

    public void setDottedLineColor(int dottedLineColor) {
        this.dottedLineColor = dottedLineColor;
        // The paint is updated here as well, because drawDottedLine never reapplies this colour.
        dottedLinePaint.setColor(dottedLineColor);
        invalidate();
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setAllowedToDrawTargetMoveLine(boolean allowedToDrawTargetMoveLine) {
        isAllowedToDrawTargetMoveLine = allowedToDrawTargetMoveLine;
        invalidate();
    }

    public void setBarMaxHeight(float barMaxHeight) {
        this.barMaxHeight = barMaxHeight;
        invalidate();
    }

    /**
     * Values are shifted using the chartYMin in force at this moment, so call setyAxisRange first.
     * The processChartData call uses the current scales; the layout pass requested next rebuilds
     * the paths with freshly measured ones.
     */
    public void setR2BarChartDataList(List<R2BarChartData> r2BarChartDataList) {
        this.r2BarChartDataList.clear();
        this.r2BarChartDataList.addAll(handleChartDataLIst(r2BarChartDataList));
        processChartData();
        requestLayout();
        invalidate();

    }
    /**
     * No invalidate() is needed here, since onDraw keeps redrawing and picks up the flag on the
     * next frame.
     */
    public void setAllowedToDrawTargetLine(boolean allowedToDrawTargetLine) {
        isAllowedToDrawTargetLine = allowedToDrawTargetLine;
    }
    public void setAllowedToDrawDottedLine(boolean allowedToDrawDottedLine) {
        isAllowedToDrawDottedLine = allowedToDrawDottedLine;
        invalidate();
    }

    /**
     * The time is stored as given. The value is multiplied by ten and passed through
     * Aqh1Utils.temp2FahrenheitTemp, and the result is used on the chart's value scale. This does
     * not re-arm the position callback.
     */
    public void setTargetPoint(int  FahrenheitTemperatureTIme, int  FahrenheitTemperature) {
        this.targetFahrenheitTemperatureTIme = FahrenheitTemperatureTIme;
        this.targetFahrenheitTemperature = Aqh1Utils.temp2FahrenheitTemp(FahrenheitTemperature *10);

    }

    public void setChangeState(boolean changeState) {
        this.isChangeState = changeState;
    }
    /**
     * Only the fields change; everyYDistance is recomputed on the next measure, and data already
     * set keep the offset of the earlier chartYMin.
     */
    public void setyAxisRange(float axisMin,float axisMax,float axisStep){
        this.chartYMin = axisMin;
        this.chartYMax = axisMax;
        this.yAxisDistance = axisStep;
        yAxisTotalLength = axisMax - axisMin;
        invalidate();
    }
    /**
     * Changes the time-to-pixel scale only when onMeasure next runs processDistance.
     */
    public void setxAxisTotalLength( float axisTotalLength){
        this.xAxisTotalLength = axisTotalLength;
        invalidate();
    }

    public int getWholeWidth() {
        return wholeWidth;
    }

    public int getDistance() {
        return start;
    }

    /**
     * Each value is stored minus chartYMin, and anything at or below chartYMin is stored as 1 so
     * its point sits just above the axis. Example: chartYMin 50 turns 72 into 22 and 45 into 1.
     * For clamped entries the caller's own object also has its temperature set to 1.
     */
    private List<R2BarChartData> handleChartDataLIst(List<R2BarChartData> r2BarChartDataList){
        List<R2BarChartData> updateR2BarChartDataList = new ArrayList<>();
        for (int i = 0; i < r2BarChartDataList.size(); i++) {
            if (r2BarChartDataList.get(i).getFahrenheitTemperature() <= chartYMin ) {
                r2BarChartDataList.get(i).setTemperature(1f);
                updateR2BarChartDataList.add(new R2BarChartData(r2BarChartDataList.get(i).getTime() , 1f));
            } else {
                updateR2BarChartDataList.add(new R2BarChartData(r2BarChartDataList.get(i).getTime() , (r2BarChartDataList.get(i).getFahrenheitTemperature() - chartYMin )));
            }
        }
        return updateR2BarChartDataList;
    }

    public void setIsAllowedDrawChart(boolean allowedDrawChart) {
        isAllowedDrawChart = allowedDrawChart;
        // Re-arms isChangeState, so the target position is reported again on the next draw.
        isChangeState = true;
        invalidate();
    }

    TargetPointOnTouchListener targetPointOnTouchListener;

    public void setTargetPointOnTouchListener(TargetPointOnTouchListener targetPointOnTouchListener) {
        this.targetPointOnTouchListener = targetPointOnTouchListener;
    }


    //检测当前的点击事件有木有点在target点上
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            // A release within 20 px of the press counts as a tap. It reaches the listener only
            // when the target line is enabled and the release lands within twice the core radius
            // (40 px) of the target centre drawn last.
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                if (Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2)) < 20) {
                    float overX = upX - targetPointLeft;
                    float overY = upY - targetPointTop;
                    double r = Math.sqrt(Math.pow(overX,2) + Math.pow(overY,2));
                    if (isAllowedToDrawTargetLine) {
                        if (r <= mCoreRadius*2){
                            targetPointOnTouchListener.onTargetPointTouch(targetPointLeft,targetPointTop);
                        }
                    }
                }

                return true;

        }
        return false;
    }


    /**
     * Callbacks from the chart: one for a tap on the target point, one for the target point's
     * pixel position after it has been drawn once re-armed.
     */
    public interface TargetPointOnTouchListener {

        void onTargetPointTouch(float x , float y);

        void finishDrawTargetPoint(float x , float y);
    }
}
