/*
 * Draws a wide bar chart whose subclasses supply colors, sizes, labels and bar rectangles through
 * abstract hooks. Each constructor runs initWidthAndPaint, which reads those hooks and builds the
 * shared paints. onMeasure and setBarChartDataList then run processChartData. It splits the height
 * into bar area, x-axis, label and indicator bands, rounds the largest Y value up to a multiple of
 * four, and calls fillDataPath so the subclass fills rectFOneList and rectTouchList. onDraw paints
 * grid, labels, drag line, bars and indicator in that order. onTouchEvent turns taps and drags
 * over bars into setClickEvent calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RectFWithColor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图基类
 * viewTotalWidth = (屏幕宽度 - 20dp) * pageSize
 */
public abstract class BaseBarView<T extends BarChartData> extends View {

    /**
     * Field defaults only; initWidthAndPaint replaces the bar, line and text colors with values
     * from the subclass hooks.
     */
    protected int barMainColor = CommonUtils.getColorById(R.color.k3_barchart_main_green);
    protected int barLightColor = CommonUtils.getColorById(R.color.k3_barchart_light_green);
    protected int lineColor = CommonUtils.getColorById(R.color.t4_line_gray);
    protected int textColor = CommonUtils.getColorById(R.color.t4_text_gray);
    private int midLineColor = CommonUtils.getColorById(R.color.home_offline_gray);
    /**
     * 屏幕宽度
     */
    private float screenMaxWidth = BaseApplication.displayMetrics.widthPixels;
    /**
     * 屏幕宽度减去边距
     */
    protected float viewMaxWidth = 0;
    /**
     * 上方padding
     */
    protected float chartPaddingTop = 0;
    /**
     * 线的底部和横轴文字上端的距离
     */
    protected float xAxisMarginTop = 14;
    /**
     * 下方padding
     */
    protected float chartPaddingBottom = 0;
    /**
     * Bottom edge of the x-axis label band, which sits above the indicator and bottom padding;
     * computed in processChartData.
     */
    protected float xAxisDescBottomY = 0;
    protected float indicatorHeight = 0;
    protected float indicatorMarginTop = 0;
    /**
     * Y of the horizontal axis; bars, helper lines and the drag line are measured upward from it.
     */
    protected float xAxisY = 0;
    /**
     * 柱状图高度
     */
    protected float barHeight = 0;

    private int xAxisTextSize;
    /**
     * 是否需要渐变
     */
    private boolean isNeedGradient = false;
    /**
     * Start and end colors of the vertical bar gradient, used directly as color ints.
     */
    private int colorStart;
    private int colorEnd;
    private boolean isNeedHaveColors = false;
    /**
     * Y轴坐标y 间隔
     */
    protected float yAxisSpacingHeight = 0;
    /**
     * X轴坐标x 间隔
     */
    protected float xAxisSpacingWidth = 0;

    protected Context mContext;
    protected List<Float> linePos = new ArrayList<>();
    protected List<T> barChartDataList = new ArrayList<>();
    /**
     * Bar rectangles built by the subclass in fillDataPath; drawRectData paints one rounded bar
     * per entry and indexes colorsList and selectPosition by the same position.
     */
    protected List<RectF> rectFOneList = new ArrayList<>();
    /**
     * 将每一个柱状图对应 不同颜色传递、
     */
    protected List<RectFWithColor> rectFOneWithColorList = new ArrayList<>();
    /**
     * Hit areas for drag selection, read by index alongside barChartDataList, so whenever dragging
     * is enabled it needs at least as many entries as that list.
     */
    protected List<RectF> rectTouchList = new ArrayList<>();
    protected List<RectF> rectBigTouchList = new ArrayList<>();
    protected List<String> colorsList = new ArrayList<>();
    /**
     * These paints are shared by all bars; drawRectData rewrites their color and shader before
     * each bar.
     */
    protected Paint barLightPaint;
    protected Paint linePaint;
    protected Paint textPaint;
    protected Paint barMainPaint;
    protected Paint midLinePaint;
    protected int xAxisPointCount;
    protected String textSample;
    protected float viewHeight;
    protected float viewTotalWidth;
    protected float leftStart;
    protected float barWidth;//柱子宽度
    private int lastX;
    private int lastY;
    private boolean moveEventStart;
    private boolean moveListener = false;
    protected ChartOnClickListener chartOnClickListener;
    /**
     * Half a dp in pixels, used to stop the drag line just above the axis line.
     */
    private final int linePaintWidth = ArmsUtils.dip2px(getContext(), 0.5f);
    /**
     * Chart ceiling: the largest Y value rounded up to a multiple of four, and at least 4.
     */
    protected int maxValue;
    protected float minH;
    /**
     * 是否绘制矩形顶部的小圆球
     */
    private boolean isDrawRectTopCircle = false;
    private boolean needColors = false;
    /**
     * Outer radius in pixels of the optional circle on top of each bar; the white inner dot uses
     * half of it.
     */
    private int radius = 12;

    /**
     * Index of the bar under an active drag, or -1 when no drag is in progress.
     */
    int moveCount = -1;
    private boolean isMoving = false;
    /**
     * X of the drag line through the selected bar's center; -1 hides it.
     */
    private float midLineX = -1;

    /**
     * 不绘制竖线的索引
     */
    private List<Integer> invaildVerticalLine;
    /**
     * 是否绘制横向辅助线
     */
    private boolean xHelpLine;
    protected int pageSize;
    /**
     * Integer division, so pageSize 3 gives 1 and pageSize 4 also gives 1.
     */
    protected int middlePageIndex;
    /**
     * The bar at this index is drawn with the main color; all others use the light color.
     */
    protected int selectPosition;

    public boolean isNeedColors() {
        return needColors;
    }

    public void setNeedColors(boolean needColors) {
        this.needColors = needColors;
    }

    public boolean isNeedGradient() {
        return isNeedGradient;
    }

    public void setNeedGradient(boolean needGradient) {
        isNeedGradient = needGradient;
    }

    public List<String> getColorsList() {
        return colorsList;
    }

    public void setColorsList(List<String> colorsList) {
        this.colorsList = colorsList;
    }

    /**
     * Callbacks to the host; drawFinish receives the five helper-line Y positions after every
     * draw.
     */
    public interface ChartOnClickListener {
        void onChartClick(int index, int x, int y, int maxValue);

        void onChartClick(int index, List<RectF> rectF);

        void drawFinish(List<Float> linePos);

        void clearSelection();
    }

    /**
     * Each constructor calls initWidthAndPaint, so the abstract getters it uses run inside this
     * superclass constructor, before any subclass field initializers have executed.
     */
    public BaseBarView(Context context) {
        super(context);
        this.mContext = context;
        initWidthAndPaint();
    }

    public BaseBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initWidthAndPaint();
    }

    public abstract int getPageSize();

    public BaseBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initWidthAndPaint();
    }

    public abstract int getMainPaintColor();

    public abstract int getLightPaintColor();

    public abstract int getAxisLinePaintColor();

    public abstract int getTextPaintColor();

    public abstract float getChartPaddingTop();

    public abstract float getChartPaddingBottom();

    public abstract int getXAxisTextSize();

    public abstract float getXAxisMarginTop();

    public abstract float getIndicatorHeight();

    public abstract float getIndicatorMarginTop();

    /**
     * Called at the end of processChartData, after barHeight, xAxisY, maxValue and minH are set,
     * to build the bar and touch rectangles.
     */
    public abstract void fillDataPath();

    public abstract void drawXDesc(Canvas canvas);

    public abstract void drawIndicator(Canvas canvas);

    public abstract void setChartOnClickListener(ChartOnClickListener chartOnClickListener);

    /**
     * Receives the width from the measure spec before the layout values are recomputed.
     */
    public abstract void changeWidth(int width);

    public abstract boolean getMoveListener();

    public abstract String getTextSample();

    /**
     * 返回x轴点的个数
     */
    public abstract int getxAxisPointCount();

    /**
     * 获取不绘制竖线的索引
     */
    public abstract List<Integer> getInvaildVerticalLine();

    /**
     * 是否绘制横向辅助线
     */
    public abstract boolean getDrawXHelpLine();

    public abstract void setClickEvent(int x, int y);


    public void initWidthAndPaint() {
        barMainColor = CommonUtils.getColorById(getMainPaintColor());
        barLightColor = CommonUtils.getColorById(getLightPaintColor());
        // A hook result of 0 means no resource was chosen and falls back to the default gray.
        lineColor = CommonUtils.getColorById(getAxisLinePaintColor() == 0 ? R.color.k3_line_gray : getAxisLinePaintColor());
        textColor = CommonUtils.getColorById(getTextPaintColor() == 0 ? R.color.t4_text_gray : getTextPaintColor());
        pageSize = getPageSize();
        middlePageIndex = (pageSize - 1) / 2;
        xAxisTextSize = getXAxisTextSize();
        // Width and paints are both set here, before the first measure can run.
        initWidth();
        initPaint();
    }

    /**
     * Takes color ints directly and rebuilds every paint, so the new colors take effect on the
     * next draw.
     */
    public void setMainPaintColor(int barMainColor, int barLightColor) {
        this.barMainColor = barMainColor;
        this.barLightColor = barLightColor;
        initPaint();
    }

    public void setGradientColor(int colorStartId, int colorEndId) {
        this.colorStart = colorStartId;
        this.colorEnd = colorEndId;
    }

    /**
     * 初始化柱状图的整体宽度
     */
    public void initWidth() {
        // Example: a 1080px screen at density 3 loses 60px, leaving viewMaxWidth at 1020; with
        // pageSize 3 the chart is 3060px wide.
        screenMaxWidth = screenMaxWidth - ArmsUtils.dip2px(mContext, 20);
        viewMaxWidth = screenMaxWidth;
        viewTotalWidth = viewMaxWidth * pageSize;
    }

    @SuppressLint("ResourceAsColor")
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
        // One dp stroke for axis, helper and grid lines; drawVerticalLine insets its outer lines
        // by half of this.
        linePaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 1f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Provisional size; processChartData replaces it with the hook's text size before it
        // measures the sample text.
        textPaint.setTextSize(20f);

        midLinePaint = new Paint();
        midLinePaint.setAntiAlias(true);
        midLinePaint.setStyle(Paint.Style.STROKE);
        midLinePaint.setStrokeCap(Paint.Cap.ROUND);
        midLinePaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 1f));
        midLinePaint.setColor(midLineColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height the view falls back to 10dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = ArmsUtils.dip2px(mContext, 10f);//默认高度
        } else {
            viewHeight = heightSize;
        }
        // The measured width comes from viewTotalWidth, not from the spec; widthSize reaches the
        // subclass only through changeWidth.
        changeWidth(widthSize);
        processChartData();
        setMeasuredDimension((int) viewTotalWidth, (int) viewHeight);
    }

    private void processChartData() {
        textSample = getTextSample();
        Rect rect = new Rect();
        textPaint.setTextSize(xAxisTextSize);
        // textSample must be non-null; only its measured height is used, to reserve the label
        // band.
        textPaint.getTextBounds(textSample, 0, textSample.length(), rect);
        int textHeight = rect.height();

        chartPaddingTop = getChartPaddingTop();
        chartPaddingBottom = getChartPaddingBottom();
        indicatorHeight = getIndicatorHeight();
        indicatorMarginTop = getIndicatorMarginTop();
        xAxisMarginTop = getXAxisMarginTop();
        invaildVerticalLine = getInvaildVerticalLine();
        xHelpLine = getDrawXHelpLine();
        moveListener = getMoveListener();
        // 计算横坐标绘制的位置
        this.xAxisDescBottomY = viewHeight - chartPaddingBottom - indicatorHeight - indicatorMarginTop;
        // Example: viewHeight 600, bottom padding 20 and an indicator of 30 with a margin of 10
        // put the label bottom at 540. A 28px text with a 14 margin puts the axis at 498. A top
        // padding of 40 leaves a 458px bar area.
        this.xAxisY = xAxisDescBottomY - textHeight - xAxisMarginTop;
        this.barHeight = xAxisY - chartPaddingTop;

        // Starting at 1 keeps the ceiling positive, so an empty list or all-zero values still
        // yield 4 and the division by maxValue below stays defined.
        maxValue = 1;
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        // 四等分
        if (maxValue % 4 != 0) {
            // Rounds up to the next multiple of four so the four helper lines mark even steps: 13
            // becomes 16, and 16 stays 16.
            maxValue = (maxValue / 4 + 1) * 4;
        }
        // Simplifies to 0.02 × barHeight, so a 458px bar area gives about 9.2px.
        minH = (0.02f * maxValue) * (barHeight / maxValue);
        /*
      用于计算每个矩形的位置
     */
        fillDataPath();
    }

    public List<T> getBarChartDataList() {
        return barChartDataList;
    }

    public void setBarChartDataList(List<T> barChartDataList, List<String> colorsList) {
        // Copies into this view's own lists, so both arguments must be non-null. Layout values use
        // the current viewHeight, which is 0 before the first measure; requestLayout makes
        // onMeasure run processChartData again.
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        this.colorsList.clear();
        this.colorsList.addAll(colorsList);
        processChartData();
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //line
        canvas.drawLine(0, xAxisY, viewTotalWidth, xAxisY, linePaint);
        drawScaleLine(canvas);
        drawVerticalLine(canvas);
        drawXDesc(canvas);
        drawMidLine(canvas);
        // Bars are drawn after the grid and the drag line so they cover them; the indicator comes
        // last.
        drawRectData(canvas);
        drawIndicator(canvas);

        // linePos was refilled by drawScaleLine during this same pass.
        if (chartOnClickListener != null) {
            chartOnClickListener.drawFinish(linePos);
        }
    }

    private void drawMidLine(Canvas canvas) {
        if (midLineX >= 0) {
            // Runs from the top helper line down to half a dp above the axis.
            canvas.drawLine(midLineX, xAxisY - 4 * yAxisSpacingHeight, midLineX, xAxisY - linePaintWidth, midLinePaint);
        }
    }

    private void drawScaleLine(Canvas canvas) {
        final float xAxisTextX = viewTotalWidth;
        if (this.xHelpLine) {
            // 25px dashes with 20px gaps.
            PathEffect pathEffect = new DashPathEffect(new float[]{25, 20}, 0);
            linePaint.setPathEffect(pathEffect);
            // 前三根为虚线，最上面一根为实线
            canvas.drawLine(0, xAxisY - yAxisSpacingHeight, xAxisTextX, xAxisY - yAxisSpacingHeight, linePaint);
            canvas.drawLine(0, xAxisY - 2 * yAxisSpacingHeight, xAxisTextX, xAxisY - 2 * yAxisSpacingHeight, linePaint);
            canvas.drawLine(0, xAxisY - 3 * yAxisSpacingHeight, xAxisTextX, xAxisY - 3 * yAxisSpacingHeight, linePaint);
            // The effect is cleared because linePaint is shared and drawVerticalLine draws solid
            // lines with it next.
            linePaint.setPathEffect(null);
            canvas.drawLine(0, xAxisY - 4 * yAxisSpacingHeight, xAxisTextX, xAxisY - 4 * yAxisSpacingHeight, linePaint);
        }
        // Filled on every draw, even without helper lines: five Y values from the axis upward in
        // steps of yAxisSpacingHeight.
        linePos.clear();
        linePos.add(xAxisY);
        linePos.add(xAxisY - yAxisSpacingHeight);
        linePos.add(xAxisY - 2 * yAxisSpacingHeight);
        linePos.add(xAxisY - 3 * yAxisSpacingHeight);
        linePos.add(xAxisY - 4 * yAxisSpacingHeight);
    }


    /**
     * 绘制竖向的分割线
     */
    private void drawVerticalLine(Canvas canvas) {
        xAxisPointCount = getxAxisPointCount();
        xAxisSpacingWidth = (viewTotalWidth - ArmsUtils.dip2px(mContext, 1)) / (xAxisPointCount - 1);

        float xStart = ArmsUtils.dip2px(mContext, 0.5f);
        boolean drawFlag;
        for (int i = 0; i < xAxisPointCount; i++) {
            drawFlag = true;
            // Indices returned by getInvaildVerticalLine are skipped; that list is stored in
            // processChartData and must be non-null here.
            for (Integer vaildPoint : invaildVerticalLine) {
                if (i == vaildPoint) {
                    drawFlag = false;
                    break;
                }
            }
            if (drawFlag) {
                canvas.drawLine(xStart, xAxisY + ArmsUtils.dip2px(mContext, 0),
                        xStart, xAxisY - 4 * yAxisSpacingHeight, linePaint);

            }
            //最后一条线画在边界
            if (i == xAxisPointCount - 1) {
                xStart = viewTotalWidth - ArmsUtils.dip2px(mContext, 0.5f);
            } else {
                xStart = xStart + xAxisSpacingWidth;
            }
        }
    }

    public List<Float> getLinePos() {
        return linePos;
    }

    /**
     * 根据Rect数组绘制柱子
     */
    private void drawRectData(Canvas canvas) {
        // Per-bar color choice: a gradient overrides everything. Otherwise the strings in
        // colorsList apply only when needColors is set and the list is non-empty, and the two base
        // colors are used in every other case.
        for (int i = 0; i < rectFOneList.size(); i++) {
            RectF rect = rectFOneList.get(i);
            // Shaders are cleared first because the paints are reused across bars and a gradient
            // would otherwise carry over.
            barLightPaint.setShader(null);
            barMainPaint.setShader(null);
            if (!isNeedGradient) {
                if (colorsList != null && colorsList.size() != 0) {
                    if (needColors) {
                        TordaviaLog.d("needColors", i + " needColors:" + colorsList.get(i));
                        // colorsList needs an entry for each bar index. A null entry keeps
                        // whatever color the paint already holds, and Color.parseColor throws on
                        // strings it does not recognise.
                        if (colorsList.get(i) != null) {
                            barLightPaint.setColor(Color.parseColor(colorsList.get(i)));
                            barMainPaint.setColor(Color.parseColor(colorsList.get(i)));
                        }
                    } else {
                        barLightPaint.setColor(barLightColor);
                        barMainPaint.setColor(barMainColor);
                    }
                } else {
                    barLightPaint.setColor(barLightColor);
                    barMainPaint.setColor(barMainColor);
                }
            } else {
                // 创建线性渐变LinearGradient对象
                barLightPaint.setShader(new LinearGradient(0, 0, 0, rect.bottom, colorStart, colorEnd, Shader.TileMode.MIRROR));
                // The gradient runs vertically from y 0 down to this bar's bottom, so each bar
                // shows the part of it between its own top and bottom.
                barMainPaint.setShader(new LinearGradient(0, 0, 0, rect.bottom, colorStart, colorEnd, Shader.TileMode.MIRROR));
            }
            // Corner radius is 1dp on both axes.
            if (i == selectPosition) {
                //绘制圆角矩形
                canvas.drawRoundRect(rect, ArmsUtils.dip2px(mContext, 1),ArmsUtils.dip2px(mContext, 1), barMainPaint);
            } else {
                canvas.drawRoundRect(rect, ArmsUtils.dip2px(mContext, 1),ArmsUtils.dip2px(mContext, 1), barLightPaint);
            }
            if (isDrawRectTopCircle) {
                if(i == selectPosition){
                    //绘制顶部小圆球
                    canvas.drawCircle(rect.left + rect.width() / 2, rect.top + radius,radius, barMainPaint);
                }else{
                    //绘制顶部小圆球
                    canvas.drawCircle(rect.left + rect.width() / 2, rect.top + radius,radius, barLightPaint);
                }
                //绘制顶部白色内圆
                barLightPaint.setColor(Color.WHITE);
                // barLightPaint is now white and draws the inner dot at half the radius, centered
                // on the outer circle.
                canvas.drawCircle(rect.left + rect.width() / 2, rect.top + radius, radius/ 2, barLightPaint);
            }
        }
    }

    public boolean isDrawRectTopCircle() {
        return isDrawRectTopCircle;
    }

    /**
     * 是否绘制矩形顶部的小圆球
     */
    public void setDrawRectTopCircle(boolean drawRectTopCircle) {
        isDrawRectTopCircle = drawRectTopCircle;
        // postInvalidate lets this setter be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read again on every event so the subclass can turn dragging on or off at any time.
        moveListener = getMoveListener();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveEventStart = false;
                // Start point for the tap test on ACTION_UP.
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                if (moveListener) {
                    for (int i = 0; i < barChartDataList.size(); i++) {

                        // Only bars with a positive Y value can start a drag; the first matching
                        // touch rect wins.
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            if (barChartDataList.get(i).getYValue() > 0) {
                                isMoving = true;
                                moveCount = i;
                                // Stops the parent from taking over the gesture, so horizontal
                                // moves stay with this view.
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                                midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;
                                // Consumes the DOWN event here, which skips the clearSelection
                                // call below.
                                return true;
                            }
                        }
                    }
                    if (chartOnClickListener != null) {
                        // A press outside every positive bar clears the host's selection.
                        chartOnClickListener.clearSelection();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动场景的处理
                if (moveListener && isMoving) {
                    for (int i = 0; i < barChartDataList.size(); i++) {
                        // Snaps the drag line to the center of the positive bar under the finger;
                        // over gaps or zero bars it stays where it was.
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            if (barChartDataList.get(i).getYValue() > 0) {
                                isMoving = true;
                                moveCount = i;
                                midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;
                                invalidate();
                                break;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (moveListener) {
                    if (isMoving && midLineX >= 0 && moveCount >= 0) {
                        // A cancelled drag still reports a click at the position where it was
                        // cancelled.
                        setClickEvent((int) event.getX(), (int) event.getY());
                    }
                    isMoving = false;
                    midLineX = -1;
                    moveCount = -1;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moveListener) {
                    if (isMoving && midLineX >= 0 && moveCount >= 0) {
                        // Reports the center of the last bar the drag snapped to, not the lift-off
                        // point, so the subclass resolves that bar.
                        setClickEvent((int) ((rectTouchList.get(moveCount).left + rectTouchList.get(moveCount).right) / 2),
                                (int) ((rectTouchList.get(moveCount).top + rectTouchList.get(moveCount).bottom) / 2));
                    } else {
                        if (!moveEventStart) {
                            // Counts as a tap only if the finger moved less than 20px horizontally
                            // since ACTION_DOWN; vertical travel is ignored.
                            if (Math.abs(event.getX() - lastX) < 20) {
                                setClickEvent((int) event.getX(), (int) event.getY());
                            }
                        }
                    }
                    // Clears the drag state and hides the drag line.
                    isMoving = false;
                    midLineX = -1;
                    moveCount = -1;
                    invalidate();
                } else {
                    if (!moveEventStart) {
                        if (Math.abs(event.getX() - lastX) < 20) {
                            setClickEvent((int) event.getX(), (int) event.getY());
                        }
                    }
                }
                break;
        }
        // Always true, so this view keeps receiving the rest of each gesture.
        return true;
    }
}
