/*
 * Abstract paged bar chart view: subclasses supply colors, page count, text sizes, margins and the
 * bar rectangles, while this class measures the view, works out the vertical layout and the
 * rounded y maximum, and draws the axis, grid and bars. Measuring calls changeWidth and then
 * processChartData, which reads the subclass margins and ends in fillDataPath, so rectFOneList
 * must be filled there before onDraw uses it. onDraw draws the x axis, four horizontal scale
 * lines, the vertical grid lines, the subclass x-axis text, the bars and the indicator, then
 * reports maxValue to the listener. The listener may read getLinePos at that point, because the
 * scale line positions are refreshed earlier in the same draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BarChartViewPager<T extends BarChartData> extends View {

    protected float viewMaxWidth;//最大宽度
    protected List<T> barChartDataList;//原始数据
    protected List<RectF> rectFOneList;//图表数值对应的坐标点
    protected List<RectF> rectTouchList;//点击区域的坐标点
    protected String textSample;//x轴刻度样本实例
    protected int xAxisPointCount;//x轴刻度点的数目
    protected float viewHeight;//高度
    protected float viewTotalWidth;//总宽度
    protected float chartPaddingTop;//图表顶部留白高度
    protected float chartPaddingBottom;//图表底部留白高度
    protected float xAxisDescBottomY;//X轴描述文字底部Y坐标位置
    protected float indicatorHeight;//标记图标的高度
    protected float indicatorMarginTop;//标记图标的上边距
    protected float xAxisMarginTop;
    protected float xAxisY;//X轴坐标
    protected float barHeight;//柱子高
    protected float yAxisSpacingHeight;//y轴等分高度
    protected float xAxisSpacingWidth;//x轴等分宽度
    protected float leftStart;//柱子绘制的左起始点
    protected float barWidth;//柱子宽
    protected List<Float> linePos;//坐标刻度线的位置
    protected Paint barMainPaint,//柱子小方块画笔
            linePaint,//线画笔
            textPaint,//文字画笔
            barLightPaint;//柱子浅色画笔
    protected float minH;//最小显示高度
    /**
     * Y value of the top scale line: the largest data value rounded up to the next multiple of
     * four, so each of the four scale steps is a quarter of it.
     */
    protected int maxValue;
    protected ChartOnClickListener chartOnClickListener;//点击回调接口
    protected Context mContext;
    /**
     * Starts as the display width in pixels; initWidth takes 20dp off the current value.
     */
    private float screenMaxWidth;
    protected int barMainColor;
    protected int barLightColor;
    protected int lineColor;
    protected int textColor;
    /**
     * Index in rectFOneList drawn with the main paint, while every other bar uses the light paint;
     * it starts at 0, so the first bar is highlighted until it is changed.
     */
    protected int selectPosition;
    /**
     * Number of screen-wide pages; viewTotalWidth is this many times viewMaxWidth.
     */
    protected int pageSize;
    private int xAxisTextSize;

    /**
     * Sets default colors and zeroes the layout values, then initWidthAndPaint replaces the colors
     * with the subclass resource ids and builds the paints, so the subclass getters run during
     * construction.
     */
    public BarChartViewPager(Context context) {
        super(context);
        barMainColor = CommonUtils.getColorById(R.color.k3_barchart_main_green);
        barLightColor = CommonUtils.getColorById(R.color.k3_barchart_light_green);
        lineColor = CommonUtils.getColorById(R.color.t4_line_gray);
        textColor = CommonUtils.getColorById(R.color.t4_text_gray);
        linePos = new ArrayList<>();
        barChartDataList = new ArrayList<>();
        rectFOneList = new ArrayList<>();
        rectTouchList = new ArrayList<>();
        screenMaxWidth = BaseApplication.displayMetrics.widthPixels;//屏幕最大宽度
        viewMaxWidth = 0;//最大宽度
        chartPaddingTop = 0;//图表顶部留白高度
        xAxisMarginTop = 14;//x轴刻度值上侧留白高度
        chartPaddingBottom = 0;//图表底部留白高度
        xAxisDescBottomY = 0;//X轴描述文字底部Y坐标位置
        indicatorHeight = 0;//标记图标的高度
        indicatorMarginTop = 0;//标记图标顶部留白的高度
        xAxisY = 0;//X轴坐标
        barHeight = 0;//柱子高
        yAxisSpacingHeight = 0;//y轴等分高度
        xAxisSpacingWidth = 0;//x轴等分宽度
        mContext = context;
        initWidthAndPaint();
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    public BarChartViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barMainColor = CommonUtils.getColorById(R.color.k3_barchart_main_green);
        barLightColor = CommonUtils.getColorById(R.color.k3_barchart_light_green);
        lineColor = CommonUtils.getColorById(R.color.t4_line_gray);
        textColor = CommonUtils.getColorById(R.color.t4_text_gray);
        linePos = new ArrayList<>();
        barChartDataList = new ArrayList<>();
        rectFOneList = new ArrayList<>();
        rectTouchList = new ArrayList<>();
        screenMaxWidth = BaseApplication.displayMetrics.widthPixels;//屏幕最大宽度
        viewMaxWidth = 0;
        chartPaddingTop = 0;
        xAxisMarginTop = 14;
        chartPaddingBottom = 0;
        xAxisDescBottomY = 0;
        indicatorHeight = 0;
        indicatorMarginTop = 0;
        xAxisY = 0;
        barHeight = 0;
        yAxisSpacingHeight = 0;
        xAxisSpacingWidth = 0;
        mContext = context;
        initWidthAndPaint();
    }

    /**
     * Same setup as the other constructors, with a default style attribute.
     */
    public BarChartViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barMainColor = CommonUtils.getColorById(R.color.k3_barchart_main_green);
        barLightColor = CommonUtils.getColorById(R.color.k3_barchart_light_green);
        lineColor = CommonUtils.getColorById(R.color.t4_line_gray);
        textColor = CommonUtils.getColorById(R.color.t4_text_gray);
        linePos = new ArrayList<>();
        barChartDataList = new ArrayList<>();
        rectFOneList = new ArrayList<>();
        rectTouchList = new ArrayList<>();
        screenMaxWidth = BaseApplication.displayMetrics.widthPixels;//屏幕最大宽度
        viewMaxWidth = 0;
        chartPaddingTop = 0;
        xAxisMarginTop = 14;
        chartPaddingBottom = 0;
        xAxisDescBottomY = 0;
        indicatorHeight = 0;
        indicatorMarginTop = 0;
        xAxisY = 0;
        barHeight = 0;
        yAxisSpacingHeight = 0;
        xAxisSpacingWidth = 0;
        mContext = context;
        initWidthAndPaint();
    }

    /**
     * Called by the hosting view with the tap coordinates.
     */
    public abstract void setClickEvent(int x, int y);

    public abstract int getMainPaintColor();

    public abstract int getLightPaintColor();

    public abstract int getAxisLinePaintColor();

    public abstract int getTextPaintColor();

    /**
     * Read once during construction; it sets how many viewMaxWidth pages make up viewTotalWidth.
     */
    public abstract int getPageSize();

    /**
     * Applied to textPaint in processChartData, after the sample text has been measured.
     */
    public abstract int getXAxisTextSize();

    /**
     * Number of vertical grid lines spread across viewTotalWidth; it needs to be at least two,
     * since the spacing is divided by the count minus one.
     */
    public abstract int getxAxisPointCount();

    public abstract float getXAxisMarginTop();//x轴刻度值上侧留白高度
    /**
     * Text whose bounds set the height reserved for the x-axis labels.
     */
    public abstract String getTextSample();

    /**
     * Called from onMeasure with the width given by the parent, before the layout values are
     * derived.
     */
    public abstract void changeWidth(int i);

    public abstract float getChartPaddingTop();//图表顶部留白高度

    public abstract float getChartPaddingBottom();//图表底部留白高度

    public abstract float getIndicatorMarginTop();//标记图标顶部留白的高度

    public abstract float getIndicatorHeight();//标记图标的高度

    public abstract void drawIndicator(Canvas canvas);

    /**
     * Last step of processChartData, so barHeight, xAxisY, maxValue and minH are already current
     * when it runs.
     */
    public abstract void fillDataPath();//计算矩形的坐标点

    public abstract void drawXDesc(Canvas canvas);//绘制x轴文字描述

    public abstract void setChartOnClickListener(ChartOnClickListener listener);

    /**
     * Callbacks to the hosting view; drawFinish is called at the end of every onDraw with the
     * current maxValue.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position, int x, int y, int viewIndex);

        void clearSelection();

        void drawFinish(float maxValue);
    }


    /**
     * Reads the subclass colors, page count and label text size, then computes the widths before
     * creating the paints, since initPaint uses the colors read here.
     */
    public void initWidthAndPaint() {
        barMainColor = CommonUtils.getColorById(getMainPaintColor());
        barLightColor = CommonUtils.getColorById(getLightPaintColor());
        lineColor = CommonUtils.getColorById(getAxisLinePaintColor());
        textColor = CommonUtils.getColorById(getTextPaintColor());
        pageSize = getPageSize();
        xAxisTextSize = getXAxisTextSize();
        initWidth();
        initPaint();
    }

    /**
     * Leaves 20dp of the screen width unused and makes each page that wide: a 1080px screen at
     * density 3 gives 1020px per page and 3060px in total for three pages.
     */
    public void initWidth() {
        screenMaxWidth = screenMaxWidth - ArmsUtils.dip2px(mContext, 20);
        viewMaxWidth = screenMaxWidth;
        viewTotalWidth = viewMaxWidth * pageSize;
    }


    /**
     * Creates the four paints; the text paint starts at 20px and is switched to the subclass size
     * in processChartData.
     */
    public void initPaint() {
        barMainPaint = new Paint();
        barMainPaint.setAntiAlias(true);
        barMainPaint.setColor(barMainColor);
        barLightPaint = new Paint();
        barLightPaint.setAntiAlias(true);
        barLightPaint.setColor(barLightColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 1));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);
    }

    /**
     * Height comes from the spec only for an exact size, and wrap_content or unspecified gives a
     * fixed 10dp; the measured width ignores the spec and uses viewTotalWidth, so the chart is as
     * wide as all its pages and is laid out to scroll inside its parent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //heightMode
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {//wrap_content
            viewHeight = ArmsUtils.dip2px(mContext, 10);
        } else {//match_parent,accurate
            viewHeight = heightSize;
        }
        // Lets the subclass adapt the width before the chart data is processed.
        changeWidth(widthSize);
        processChartData();
        setMeasuredDimension((int) viewTotalWidth, (int) viewHeight);
    }

    /**
     * 处理图表需要的各个坐标值
     */
    private void processChartData() {
        //x轴文字描述
        textSample = getTextSample();
        Rect textRect = new Rect();
        textPaint.getTextBounds(textSample, 0, textSample.length(), textRect);
        textPaint.setTextSize(xAxisTextSize);
        int textHeight = textRect.height();
        //初始化图表的顶部留白高度
        chartPaddingTop = getChartPaddingTop();
        chartPaddingBottom = getChartPaddingBottom();
        indicatorHeight = getIndicatorHeight();
        indicatorMarginTop = getIndicatorMarginTop();
        xAxisMarginTop = getXAxisMarginTop();
        //计算出需要图标下降部分的高度
        xAxisDescBottomY = viewHeight - chartPaddingBottom - indicatorHeight - indicatorMarginTop;
        // Positions stack upward from the bottom: with viewHeight 400, bottom padding 10,
        // indicator 20 and its margin 10, the label bottom is at 360; a 12px text height and a
        // 14px margin put the axis at 334, and a top padding of 30 leaves 304px for the bars.
        xAxisY = xAxisDescBottomY - textHeight - xAxisMarginTop;
        barHeight = xAxisY - chartPaddingTop;
        //计算最大值，并且扩展成为4的倍数
        maxValue = 1;
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData data = barChartDataList.get(i);
            if (data.getYValue() > maxValue) {
                maxValue = data.getYValue();
            }
        }
        // Always rounds strictly up: 10 becomes 12, 12 becomes 16, and an empty list (max 1) gives
        // 4, so maxValue is never zero.
        maxValue = (int) (maxValue / 4.0f + 1) * 4;
        //是最小高度为最大高度的2%
        minH = 0.02f * maxValue * (barHeight / maxValue);
        fillDataPath();
    }

    public List<T> getBarChartDataList() {
        return barChartDataList;
    }

    /**
     * Copies the items into the view's own list, so later changes to the caller's list are not
     * seen, then recomputes the layout and asks for a new measure and redraw.
     */
    public void setBarChartDataList(List<T> barChartDataList) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        processChartData();
        requestLayout();
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // X axis, drawn before the dash effect is set so that it stays solid.
        canvas.drawLine(0, xAxisY, viewTotalWidth, xAxisY, linePaint);
        //绘制刻度虚线与坐标值
        drawScaleLine(canvas);
        //绘制竖线
        drawVerticalLine(canvas);
        //绘制X轴描述文字
        drawXDesc(canvas);
        //绘制数据
        drawRectData(canvas);
        //绘制标识图标
        drawIndicator(canvas);
        // Runs after drawScaleLine has refilled linePos, so the listener sees this draw's line
        // positions.
        if (chartOnClickListener != null) {
            chartOnClickListener.drawFinish(maxValue);
        }
    }

    /**
     * 绘制y轴刻度虚线
     */
    private void drawScaleLine(Canvas canvas) {
        float availableW = viewTotalWidth;
        // Five pixels on and five off for the three inner lines; the effect is cleared before the
        // top line, and so also before drawVerticalLine and the next onDraw use the paint.
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        canvas.drawLine(0, xAxisY - yAxisSpacingHeight, availableW, xAxisY - yAxisSpacingHeight, linePaint);
        canvas.drawLine(0, xAxisY - yAxisSpacingHeight * 2, availableW, xAxisY - yAxisSpacingHeight * 2, linePaint);
        canvas.drawLine(0, xAxisY - yAxisSpacingHeight * 3, availableW, xAxisY - yAxisSpacingHeight * 3, linePaint);
        linePaint.setPathEffect(null);
        canvas.drawLine(0, xAxisY - yAxisSpacingHeight * 4, availableW, xAxisY - yAxisSpacingHeight * 4, linePaint);
        // linePos holds five y values from the x axis up to the top line, spaced equally; the
        // hosting view places one y-axis label for each entry.
        linePos.clear();
        linePos.add(xAxisY);
        linePos.add(xAxisY - yAxisSpacingHeight);
        linePos.add(xAxisY - yAxisSpacingHeight * 2);
        linePos.add(xAxisY - yAxisSpacingHeight * 3);
        linePos.add(xAxisY - yAxisSpacingHeight * 4);
    }

    /**
     * 绘制竖线
     */
    private void drawVerticalLine(Canvas canvas) {
        xAxisPointCount = getxAxisPointCount();
        // For example, a 1000px total with five points gives 250px spacing, with lines at 0, 250,
        // 500, 750 and 1000.
        xAxisSpacingWidth = viewTotalWidth / (xAxisPointCount - 1);
        float step = 0;
        for (int i = 0; i < xAxisPointCount; i++) {
            // Each line starts 4dp below the axis as a tick and ends at the top scale line.
            canvas.drawLine(step, xAxisY + ArmsUtils.dip2px(mContext, 4), step, xAxisY - 4 * yAxisSpacingHeight, linePaint);
            if (i == xAxisPointCount - 1) {
                step = viewTotalWidth;
            } else {
                step += xAxisSpacingWidth;
            }
        }
    }

    public List<Float> getLinePos() {
        return linePos;
    }

    /**
     * Draws each bar rectangle with 1dp rounded corners; the shader on the light paint is cleared
     * before each bar.
     */
    private void drawRectData(Canvas canvas) {
        for (int i = 0; i < rectFOneList.size(); i++) {
            RectF rect = rectFOneList.get(i);
            barLightPaint.setShader(null);
            if (i == selectPosition) {
                canvas.drawRoundRect(rect, ArmsUtils.dip2px(mContext, 1), ArmsUtils.dip2px(mContext, 1), barMainPaint);
            } else {
                canvas.drawRoundRect(rect, ArmsUtils.dip2px(mContext, 1), ArmsUtils.dip2px(mContext, 1), barLightPaint);
            }
        }
    }
}
