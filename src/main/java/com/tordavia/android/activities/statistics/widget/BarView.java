/*
 * Draws a bar chart on a white background. Bars rise from a horizontal axis near the bottom, with
 * three dashed grid lines at quarter heights and a row of labels under the axis: either per-bar
 * texts from the data or seven default hour marks. setBarChartDataList and onMeasure both run
 * processChartData, which turns the data and the view size into the axis position, a rounded scale
 * maximum and two parallel rectangle lists, one to draw and one to hit-test. onDraw and
 * onTouchEvent only read those lists. Touching or dragging across bars shows a vertical guide line
 * and, on release, stores the selected index and reports it through ChartOnClickListener.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BarView extends View {

    private final String tag = "BarView";
    // 画笔
    private Paint barPaint1, selectPaint, linePaint, textPaint, lineChartPaint, midLinePaint;
    // View宽高
    private int mWidth, mHeight;
    // 立体激变色
    private LinearGradient selectLinearGradient;
    // 上部立体激变色
    private int barTopColor = -1;
    // 下部立体激变色
    private int barBottomColor = -1;
    // 数据1颜色
    private int barColor1 = CommonUtils.getColorById(R.color.feed_bar_green);
    // 坐标线颜色
    private int lineColor = CommonUtils.getColorById(R.color.home_offline_gray);
    // 坐标文字颜色
    private int textColor = CommonUtils.getColorById(R.color.p3_text_gray);
    // 选中后数据颜色
    private int selectColor = CommonUtils.getColorById(R.color.feed_bar_green);
    // 选中后渐变高亮色
    private int lightColor = CommonUtils.getColorById(R.color.feed_bar_green);
    // 刻度线颜色
    private int midLineColor = CommonUtils.getColorById(R.color.home_offline_gray);

    /**
     * X of the vertical guide line drawn while dragging; any negative value hides it, and touch
     * handling resets it to -1 when a gesture ends.
     */
    private float midLineX = -1.0f;
    // X坐标
    private List<String> xDes = new ArrayList<>();
    // 数据列表
    private List<BarChartData> barChartDataList = new ArrayList<>();

    /**
     * Bar rectangles in data order, rebuilt by processChartData; index i matches barChartDataList
     * index i, which drawXDes and the touch loops rely on.
     */
    private List<RectF> rectFOneList = new ArrayList<>();

    /**
     * Hit areas, one per data item in the same order. Full-height columns reach from the top of
     * the view (the scale top works out to y = 0) down to the bottom edge, so the label under a
     * bar also counts as touching it.
     */
    private List<RectF> rectTouchList = new ArrayList<>();
    // 最大值
    private float maxValue;
    // 是否绘制X轴文字
    private boolean isDrawXDes = false;
    // 指示器提示框距离顶部位置
    private float indicatorTop = 0;
    // 坐标轴文字距离顶部位置
    private float xAxisDesTop = 0;
    // X轴位置(有X轴文字位置)
    private float xAxis = 0;
    // Y轴位置
    private float yAxis = 0;
    // 选中的值
    private int selectPos = -1;

    /**
     * headLen is both the tick length below the X axis and the left inset before bars and default
     * labels; a change takes effect at the next processChartData.
     */
    public int getHeadLen() {
        return headLen;
    }

    public void setHeadLen(int headLen) {
        this.headLen = headLen;
    }

    public boolean isDrawYAxis() {
        return isDrawYAxis;
    }

    public void setDrawYAxis(boolean drawYAxis) {
        isDrawYAxis = drawYAxis;
    }

    public boolean isDrawXDes() {
        return isDrawXDes;
    }

    public void setDrawXDes(boolean drawXDes) {
        isDrawXDes = drawXDes;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Stores the index only; bar and label colors change at the next redraw, and -1 or an index
     * past the list selects nothing.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Label text size in pixels, applied to textPaint both when measuring labels in
     * processChartData and when drawing them.
     */
    private int textSize = 24;

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public boolean isActivityMode() {
        return isActivityMode;
    }

    public void setActivityMode(boolean activityMode) {
        isActivityMode = activityMode;
    }

    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
    }

    // 是否使用时间刻度
    private boolean isTimeData = false;

    // 刻度长度
    private int headLen = 12;

    private Context context;

    /**
     * Every constructor ends with init, and the shorter ones chain to the longer ones, so init can
     * run more than once per view; each run rebuilds the labels and paints from scratch.
     */
    private void init(Context context) {
        this.context = context;
        initXDes();
        initPaint();
    }

    /**
     * Default labels for a 24-hour axis in 4-hour steps, each a number followed by the short hour
     * unit string, used whenever isDrawXDes is false. Clearing first keeps the list at seven
     * entries however often init runs.
     */
    private void initXDes() {
        // 默认X轴
        xDes.clear();
        // This first label is the one processChartData measures for label height and desWidth when
        // default labels are in use.
        xDes.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("4" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("8" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("16" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("20" + context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("24" + context.getResources().getString(R.string.Unit_hour_short));
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    private ChartOnClickListener chartOnClickListener;

    public BarView(Context context) {
        this(context, null);
        init(context);
    }

    public BarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public List<RectF> getRectFOneList() {
        return rectFOneList;
    }

    public List<BarChartData> getBarChartDataList() {
        return barChartDataList;
    }

    /**
     * Copies the item references into the view's own list, so later changes to the caller's list
     * don't reach the chart. It then recomputes geometry with the current size; before the first
     * measure mWidth and mHeight are still 0, and onMeasure recomputes everything once the real
     * size is known.
     */
    public void setBarChartDataList(List<BarChartData> barChartDataList) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        processChartData();
        requestLayout();
        invalidate(); // 更新界面,重新调用onDraw()
    }

    //笔刷颜色
    private void initPaint() {
        //绘制柱形图的画笔
        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);

        // 刻度线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(linePaintWidth);
        // 坐标文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);

        // 折现画笔
        lineChartPaint = new Paint();
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeCap(Paint.Cap.ROUND);
        lineChartPaint.setStrokeWidth(ArmsUtils.dip2px(context, 2));

        midLinePaint = new Paint();
        midLinePaint.setAntiAlias(true);
        midLinePaint.setStyle(Paint.Style.STROKE);
        midLinePaint.setStrokeCap(Paint.Cap.ROUND);
        midLinePaint.setStrokeWidth(ArmsUtils.dip2px(context, 1));
        midLinePaint.setColor(midLineColor);
    }

    /**
     * Painting order matters: labels and axes come first, then the guide line, then the bars, so a
     * bar covers the guide line where they overlap. drawFinish fires after every draw with the
     * rounded scale maximum so a listener can label the Y range.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // linePaint is shared, and the dash effect set further down stays on it from the previous
        // frame; clearing it here keeps the axes and borders solid.
        linePaint.setPathEffect(null);
        drawXDes(canvas);

        linePaint.setColor(lineColor);
        // 绘制X轴
        canvas.drawLine(0, xAxis, mWidth, xAxis, linePaint);
        // The Y axis runs headLen past the X axis as a tick; the top and right borders are offset
        // by half the stroke width so the whole stroke stays inside the view.
        if (isDrawYAxis) {
            // 绘制Y轴
            canvas.drawLine(yAxis, 0, yAxis, xAxis + headLen, linePaint);
            // 绘制顶部边距
            canvas.drawLine(0, linePaintWidth / 2, mWidth, linePaintWidth / 2, linePaint);
            // 绘制右边边距
            canvas.drawLine(mWidth - linePaintWidth / 2, 0, mWidth - linePaintWidth / 2, xAxis, linePaint);
        }
        // 绘制虚线
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));
        // Dashed grid lines at 1/4, 2/4 and 3/4 of xAxis, the same values processChartData stores
        // in linePos.
        canvas.drawLine(0, xAxis / 4, mWidth, xAxis / 4, linePaint);
        canvas.drawLine(0, xAxis / 4 * 2, mWidth, xAxis / 4 * 2, linePaint);
        canvas.drawLine(0, xAxis / 4 * 3, mWidth, xAxis / 4 * 3, linePaint);
        // 绘制选中指示线和柱形图
        drawMidLine(canvas);
        drawRectData(canvas);
        if (null != chartOnClickListener) {
            chartOnClickListener.drawFinish(maxValue);
        }
    }

    /**
     * The line stops one stroke width above the X axis, at the base of the bars.
     */
    private void drawMidLine(Canvas canvas) {
        if (midLineX >= 0) {
            canvas.drawLine(midLineX, 0, midLineX, xAxis - linePaintWidth, midLinePaint);
        }
    }

    public List<Float> getLinePos() {
        return linePos;
    }

    /**
     * 显示长方体数据
     *
     * @param canvas
     */
    private void drawRectData(Canvas canvas) {
        // barPaint1 is shared by selected and plain bars, so its shader and color are set again
        // for every bar rather than carried over.
        for (int i = 0; i < rectFOneList.size(); i++) {
            if (i == selectPos) {
                // -1 marks an unset gradient color. Since -1 is also opaque white in ARGB, passing
                // white to setSelectBarGradientColor makes the selected bar fall back to
                // selectColor. The gradient spans the whole view height, so a bar shows only the
                // band of colors at its own height.
                if (barTopColor != -1 && barBottomColor != -1) {
                    selectLinearGradient = new LinearGradient(0, 0, 0, mHeight,
                            barTopColor, barBottomColor, Shader.TileMode.CLAMP);
                    selectPaint.setShader(selectLinearGradient);
                    canvas.drawRect(rectFOneList.get(i), selectPaint);
                } else {
                    barPaint1.setShader(null);
                    barPaint1.setColor(selectColor);
                    canvas.drawRect(rectFOneList.get(i), barPaint1);
                }

            } else {
                barPaint1.setShader(null);
                barPaint1.setColor(barColor1);
                canvas.drawRect(rectFOneList.get(i), barPaint1);
            }
        }
    }

    /**
     * 绘制X轴刻度
     */
    private void drawXDes(Canvas c) {
        // With isDrawXDes, each data item's text is centered under its bar. The last one is
        // shifted left by half of desWidth, the width measured from the first non-empty text, to
        // keep it off the right edge.
        if (isDrawXDes) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                String text = barChartDataList.get(i).getxText();
                if (i == selectPos && isDrawXDes) {
                    textPaint.setColor(selectColor);
                } else {
                    textPaint.setColor(textColor);
                }
                textPaint.setTextSize(textSize);
                if (i == 0) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
                } else if (i == barChartDataList.size() - 1) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, rectFOneList.get(i).centerX() - desWidth / 2, xAxisDesTop, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
                }
            }
        } else {
            // isDrawXDes is false in this branch, so the selected-color test never passes and
            // default labels always use textColor.
            for (int i = 0; i < xDes.size(); i++) {
                String text = xDes.get(i);
                if (i == selectPos && isDrawXDes) {
                    textPaint.setColor(selectColor);
                } else {
                    textPaint.setColor(textColor);
                }
                textPaint.setTextSize(textSize);
                if (i == 0) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // The first label is centered half its width right of headLen, and the last
                    // ends flush at mWidth.
                    c.drawText(text, headLen + desWidth / 2, xAxisDesTop, textPaint);
                } else if (i == xDes.size() - 1) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, mWidth - desWidth / 2, xAxisDesTop, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // The others start at even steps across mWidth - headLen, using integer
                    // division: with mWidth 1012 and headLen 12, 1000 / 6 gives 166, so label 3
                    // starts at x = 12 + 498 = 510.
                    c.drawText(text, headLen + ((mWidth - headLen) / (xDes.size() - 1) * i), xAxisDesTop, textPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resolves the view size and then recomputes chart geometry for it, so a resize always
        // rebuilds the bars and hit areas before the next draw.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST
                || heightMode == MeasureSpec.UNSPECIFIED) {
            //处理wrap_content: the height the parent offers, or the 200dp of a chart page
            mHeight = heightMode == MeasureSpec.AT_MOST ? heightSize : ArmsUtils.dip2px(context, 200f);
        } else {
            mHeight = heightSize;
        }
        if (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST) {
            //处理wrap_content
            mWidth = widthSize;
        } else {
            // With no width limit from the parent, the view requests dip2px(context, 0f) as its
            // width.
            mWidth = ArmsUtils.dip2px(context, 0f);
        }

        processChartData();

        setMeasuredDimension(mWidth, mHeight);    //确定宽高，不然测量方法会抛出异常
    }

    private int desWidth;
    // X轴与底部文字的间距
    private float XAxisDistance = 10.0f;

    /**
     * 处理数据
     */
    private void processChartData() {
        // Label height sets how much room is kept under the axis, so the text is measured at the
        // size drawXDes will use.
        textPaint.setTextSize(textSize);
        Rect r = new Rect();
        // If every data text is empty, no bounds are taken and r stays all zero, so no room is
        // reserved for labels.
        if (isDrawXDes && barChartDataList.size() > 0) {
            for (BarChartData barChartData : barChartDataList) {
                if (!TextUtils.isEmpty(barChartData.getxText())) {
                    textPaint.getTextBounds(barChartData.getxText(), 0, barChartData.getxText().length(), r);
                    break;
                }
            }
        } else {
            textPaint.getTextBounds(xDes.get(0), 0, xDes.get(0).length(), r);
        }
        // The label baseline sits 1dp above the bottom edge.
        xAxisDesTop = mHeight - ArmsUtils.dip2px(context, 1f);
        // The axis sits above the label row, the tick and the fixed gap. Example: height 400, text
        // 17 high and headLen 12 give xAxis = 400 − 17 − 12 − 10 = 361.
        xAxis = mHeight - r.height() - headLen - XAxisDistance;
        yAxis = headLen;
        desWidth = r.width();
        TordaviaLog.d(tag, "xAxisDesTop:" + xAxisDesTop + " xAxisY:" + xAxis + " mWidth:" + mWidth + " mHeight:" + mHeight + "recHeight:" + r.height());
        // linePos mirrors the grid lines drawn in onDraw (top, the three quarter lines, and the
        // axis); getLinePos hands out this live list.
        linePos.clear();
        linePos.add(0f);
        linePos.add(xAxis / 4);
        linePos.add(xAxis / 4 * 2);
        linePos.add(xAxis / 4 * 3);
        linePos.add(xAxis);
        // The scale maximum is the largest of both values across all items, then rounded up so it
        // is never 0 and the division below stays finite.
        maxValue = 0;
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getBarOneData() > maxValue) {
                maxValue = barChartDataList.get(i).getBarOneData();
            }
            if (barChartDataList.get(i).getBarTwoData() > maxValue) {
                maxValue = barChartDataList.get(i).getBarTwoData();
            }
        }
        // Without time data, the maximum is rounded to the next multiple of 10 above its integer
        // part: 47 gives 50, 50 gives 60 and 0 gives 10.
        if (isTimeData) {
            // With time data, a maximum under 3600 becomes 3600; otherwise it rises to the next
            // multiple of 14400 strictly above it. Example: 20000 / 3600 / 4 + 1 = 2.39, truncated
            // to 2, gives 28800; 14400 gives 28800, and 3600 gives 14400.
            if (maxValue / 3600.0f < 1) {
                maxValue = 3600;
            } else {
                maxValue = ((int) (maxValue / 3600.0f / 4.0f + 1.0f)) * 14400;
            }
        } else {
            // 最大值为整数
            maxValue = ((int) maxValue / 10 + 1) * 10;
        }
        // Bars and gaps share one width: n bars and n − 1 gaps split mWidth − headLen. Example:
        // width 1012, headLen 12 and 7 bars give 1000 / 13 ≈ 76.9 px, and each next bar starts two
        // widths later.
        barWidth = (mWidth - headLen) * 1.0f / (barChartDataList.size() * 2.0f - 1.0f);
        barMaxHeight = xAxis - linePaintWidth;
        // Pixels per data unit; a value equal to maxValue fills barMaxHeight.
        float value = barMaxHeight / maxValue;
        rectFOneList.clear();
        rectTouchList.clear();

        // 居中显示
        if (isActivityMode) {
            // Activity mode packs bars from x = 0 and gives every value a bar at least 2% of the
            // full bar height, so small values stay visible. A value of exactly -1 gets a
            // zero-height bar instead.
            float minHeight = maxValue * 0.02f * value;
            rectFOneList.clear();
            float left = 0;
            for (int i = 0; i < barChartDataList.size(); i++) {
                if (-1 == barChartDataList.get(i).getBarOneData()) {
                    rectFOneList.add(new RectF(left, xAxis - linePaintWidth - barChartDataList.get(i).getBarOneData() * 0, left + barWidth, xAxis - linePaintWidth));
                } else {
                    if (barChartDataList.get(i).getBarOneData() * value < minHeight) {
                        rectFOneList.add(new RectF(left, xAxis - linePaintWidth - minHeight, left + barWidth, xAxis - linePaintWidth));
                    } else {
                        rectFOneList.add(new RectF(left, xAxis - linePaintWidth - barChartDataList.get(i).getBarOneData() * value, left + barWidth, xAxis - linePaintWidth));
                    }
                }
                // In activity mode every item, including -1 ones, gets a full-height hit area.
                rectTouchList.add(new RectF(left, xAxis - linePaintWidth - maxValue * value, left + barWidth, mHeight));
                left += barWidth * 2;
            }
        } else {
            // Here bars start after the tick inset and stroke width, and each keeps its true
            // height with no minimum.
            float left = headLen + linePaintWidth;
            for (int i = 0; i < barChartDataList.size(); i++) {
                rectFOneList.add(new RectF(left, xAxis - linePaintWidth - barChartDataList.get(i).getBarOneData() * value, left + barWidth, xAxis - linePaintWidth));
                // Only positive values get a hit area. The rest get a zero-height rect, and
                // RectF.contains is false for an empty rect, so those bars can't be touched or
                // dragged to.
                if (barChartDataList.get(i).getBarOneData() > 0) {
                    rectTouchList.add(new RectF(left, xAxis - linePaintWidth - maxValue * value, left + barWidth, mHeight));
                } else {
                    rectTouchList.add(new RectF(left, xAxis, left + barWidth, xAxis));
                }
                left += barWidth * 2;
            }
        }
    }

    /**
     * 设置绘制数据的渐变色
     *
     * @param color0
     * @param color1
     */
    public void setSelectBarGradientColor(int color0, int color1) {
        barTopColor = color0;
        barBottomColor = color1;
        // This gradient uses the current mHeight, but drawRectData builds a fresh one at draw
        // time, so the height at draw time is what counts.
        selectLinearGradient = new LinearGradient(0, 0, 0, mHeight,
                barTopColor, barBottomColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setBarColor1(int barColor1) {
        this.barColor1 = barColor1;
        // The selected bar follows this color too, unless setSelectColor is called afterwards or a
        // gradient is set.
        this.selectColor = barColor1;
        invalidate();
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        invalidate();
    }

    // Y轴刻度线宽度
    private int linePaintWidth;
    // 柱形图最大高度
    private float barMaxHeight;
    // 柱形图宽度
    private float barWidth;

    private List<Float> linePos = new ArrayList<>();
    // 是否绘制Y轴
    private boolean isDrawYAxis = true;
    // 是否居中显示
    private boolean isActivityMode = false;

    {// 初始值
        // Instance initializers run right after the View super constructor, so getContext() is
        // already set and linePaintWidth is ready before init builds linePaint with it.
        linePaintWidth = ArmsUtils.dip2px(getContext(), 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every handled action returns true so the view keeps receiving the gesture. In normal
        // mode, a press on a bar starts a drag that moves the guide line and commits on release or
        // cancel; in activity mode only a short tap selects a bar.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press time and point are kept for the tap test on ACTION_UP.
                lastTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();
                if (!isActivityMode) {
                    // midLine位置
                    for (int i = 0; i < barChartDataList.size(); i++) {
                        // The touch loops walk barChartDataList but index rectTouchList; both have
                        // one entry per item after processChartData.
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            TordaviaLog.d(tag, "ACTION_DOWN contains true");
                            isMoving = true;
                            moveCount = i;
                            // Stops scrolling parents from intercepting, so drags stay with the
                            // chart.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;
                            return true;
                        }
                    }
                    // Reached when the press misses every hit area, including the flat ones of
                    // zero or negative bars.
                    if (null != chartOnClickListener) {
                        chartOnClickListener.onChartClickOut();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isActivityMode) {
                    return true;
                }
                // While dragging, the guide line snaps to the center of the bar under the finger;
                // between or outside hit areas it stays on the last bar.
                if (isMoving) {
                    for (int i = 0; i < barChartDataList.size(); i++) {
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            TordaviaLog.d(tag, "ACTION_MOVE count" + i);
                            isMoving = true;
                            moveCount = i;
                            midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;
                            invalidate();
                            return true;
                        }
                    }
                    return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag that started on a bar commits its last bar as the selection; the final
                // redraw below hides the line.
                if (!isActivityMode && isMoving && midLineX >= 0 && moveCount >= 0) {
                    selectPos = moveCount;
                    if (null != chartOnClickListener) {
                        chartOnClickListener.onChartClick(selectPos);
                    }
                } else {
                    long time = System.currentTimeMillis();
                    // Tap test: released within 600 ms and less than 10 px from the press on each
                    // axis. Example: a press at (100, 50) released 200 ms later at (106, 53)
                    // counts as a tap, while (112, 50) does not.
                    if (time - lastTime < 600 && Math.abs(lastX - event.getX()) < 10 && Math.abs(lastY - event.getY()) < 10) {
                        for (int i = 0; i < barChartDataList.size(); i++) {
                            if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                                selectPos = i;
                                if (null != chartOnClickListener) {
                                    chartOnClickListener.onChartClick(selectPos);
                                }
                                invalidate();
                                break;
                            }
                        }
                        lastTime = time;
                    }
                }
                // Resetting here ends the drag: midLineX -1 hides the line, and moveCount -1
                // blocks a later commit.
                isMoving = false;
                midLineX = -1;
                moveCount = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isActivityMode) {
                    return true;
                }
                // A cancelled drag, as when a parent takes over the gesture, still commits the
                // last bar.
                if (isMoving && midLineX >= 0 && moveCount >= 0) {
                    selectPos = moveCount;
                    if (null != chartOnClickListener) {
                        chartOnClickListener.onChartClick(selectPos);
                    }
                }
                isMoving = false;
                midLineX = -1;
                moveCount = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Press time and coordinates from the last ACTION_DOWN; lastTime is also advanced after a
     * successful tap test.
     */
    long lastTime;
    float lastX;
    float lastY;

    /**
     * Index of the bar under an active drag, or -1 when there is none.
     */
    int moveCount = -1;
    private boolean isMoving = false;


    /**
     * Callbacks from this view: selection results from touch handling, and a notice after each
     * draw.
     */
    public interface ChartOnClickListener {
        /**
         * pos indexes barChartDataList and equals the new selectPos.
         */
        void onChartClick(int pos);

        /**
         * Called on a press outside every bar hit area, in normal mode only.
         */
        void onChartClickOut();

        /**
         * Receives the rounded scale maximum, the value the top of the chart area stands for.
         */
        void drawFinish(float maxRange);
    }
}
