/*
 * Draws a line chart of the lineData values in a list of WeightBarChartData entries, with a
 * gradient fill under the line, dashed grid lines, x-axis labels and tappable points.
 * setBarChartDataList copies the entries and calls processChartData, which turns the values into
 * pixel points, the line and fill paths, square touch areas and grid-line positions. onMeasure
 * reruns that step with the measured height and picks the width: one page for up to seven entries,
 * wider for more. onDraw only paints from these cached structures. onTouchEvent maps a tap to an
 * entry index through the touch areas and reports it, and each finished draw, to the
 * ChartOnClickListener.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.mode.WeightBarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * After processChartData runs, index i in barChartDataList, pointList and rectTouchList refers to
 * the same entry; labels, point styling and tap handling all depend on that.
 */
public class WeightLineView extends View {
    private final String tag = "WeightLineView";
    /**
     * The view keeps its own list. setBarChartDataList clears and refills it, so later changes to
     * the caller's list are not seen until the next call.
     */
    private List<WeightBarChartData> barChartDataList;
    /**
     * Pixel centre of each entry, rebuilt from scratch by every processChartData call.
     */
    private List<LinePoint> pointList;
    //开始手指点下的坐标
    float lastX;
    /**
     * Compared with the lift-off position in ACTION_UP: a tap must stay within 10 px on both axes.
     */
    float lastY;

    private String text;
    private int textSize;
    private Path path;
    private Paint selectPaint;
    private Paint paint;
    private Paint linePaint;
    private Paint lineChartPaint;
    private Paint lineBgPaint;
    private Paint textPaint;
    private Paint midLinePaint;
    private Paint pointPaint;
    private int mWidth;
    /**
     * Fixed width that processChartData spreads the points across, whatever the entry count.
     */
    private int pageWidth;
    private int mHeight;
    private float barMaxHeight;
    private float maxValue;
    private float minValue;
    /**
     * drawMidLine and the ACTION_CANCEL branch only act when this is zero or more.
     */
    private float midLineX = -1;
    /**
     * Entry index that ACTION_CANCEL selects and reports when it is zero or more.
     */
    int moveCount;
    /**
     * Index of the point drawn as a solid dot. -1 means none; processChartData resets it to the
     * last entry.
     */
    private int selectPos;
    private Rect rect;
    /**
     * One square of side 2 × maxPointRadius per point, centred on it, used for hit testing.
     */
    private List<RectF> rectTouchList;
    private Context context;
    private ChartOnClickListener chartOnClickListener;
    /**
     * Pixels added to the left of the first point and subtracted from the x-axis height.
     */
    private int headLen;
    private int dataType;
    private int desWidth;
    private boolean isDrawYAxis;
    private int textColor;
    private int midLineColor;
    private int backgroundColor;
    private int selectPointOutColor;
    private int selectPointInColor;
    private int lineColor;
    private int lightColor;
    /**
     * Y pixel of the x axis. Because minScale is 0, a value of 0 maps exactly here.
     */
    private float xAxis;
    private float yAxis;
    private int linePaintWidth;
    /**
     * Value mapped to the top of the plot. It sits a little above the largest value so the top
     * point's circle fits.
     */
    private float maxScale;
    private float XAxisDistance;
    private float minScale;
    /**
     * Y positions of the five horizontal lines: 0, a quarter, a half and three quarters of xAxis,
     * then xAxis itself. They are passed to drawFinish.
     */
    private List<Float> linePos;
    /**
     * Text baseline for the x-axis labels, 1dp above the bottom of the view.
     */
    private float xAxisDesTop;
    private LinearGradient linearGradient;

    private Path pathBg;
    /**
     * Serves as the outer dot radius, half the touch-square side and the headroom kept above the
     * highest point.
     */
    private float maxPointRadius;
    /**
     * Start and end colours of the vertical fill gradient built in processChartData.
     */
    private int bgTopColor;
    private int bgBottomColor;
    //每像素对应的数值
    float r;

    /**
     * 获取滑动器距离左边距距离
     *
     * @return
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

    public void setDrawYAxis(boolean isDrawYAxis) {
        this.isDrawYAxis = isDrawYAxis;
    }


    /**
     * Colours and sizes must be set before init, because initPaint reads lineColor,
     * selectPointInColor, textColor, midLineColor and linePaintWidth.
     */
    public WeightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        lineColor = CommonUtils.getColorById(R.color.latest_comment_bg);
        textColor = CommonUtils.getColorById(R.color.p3_text_gray);
        backgroundColor = CommonUtils.getColorById(R.color.white);
        lightColor = CommonUtils.getColorById(R.color.feed_bar_green);
        midLineColor = CommonUtils.getColorById(R.color.home_offline_gray);
        selectPointOutColor = CommonUtils.getColorById(R.color.weight_point_light_orange);
        selectPointInColor = CommonUtils.getColorById(R.color.weight_point_dark_orange);
        midLineX = -1;
        barChartDataList = new ArrayList<>();
        rectTouchList = new ArrayList<>();
        pointList = new ArrayList<>();
        xAxisDesTop = 0;
        xAxis = 0;
        yAxis = 0f;
        selectPos = -1;
        textSize = 24;
        headLen = 0;
        // This width is also subtracted from the plot height in the value-to-pixel mapping, so the
        // maximum value never lands on y = 0.
        linePaintWidth = ArmsUtils.dip2px(getContext(), 1);
        XAxisDistance = ArmsUtils.dip2px(getContext(), 10);
        linePos = new ArrayList<>();
        isDrawYAxis = true;
        maxPointRadius = 16f;
        bgTopColor = 0xfffbb187;
        bgBottomColor = 0xfd7e35;
        r = 0f;
        moveCount = -1;
        init(context);
    }


    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }


    /**
     * Example: a 1080 px screen at density 3 loses 192 px (64dp) and 90 px (30dp), leaving a
     * pageWidth of 798.
     */
    private void init(Context context) {
        this.context = context;
        pageWidth = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context, 32 + 32) - ArmsUtils.dip2px(context, 15 + 15);
        initPaint();
    }

    public WeightLineView.ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(WeightLineView.ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public WeightLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public WeightLineView(Context context) {
        this(context, (AttributeSet) null);
        init(context);
    }

    public List<WeightBarChartData> getBarChartDataList() {
        return barChartDataList;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * processChartData here uses the current mHeight. requestLayout then triggers onMeasure, which
     * rebuilds everything with the new height and sets the width.
     */
    public void setBarChartDataList(List<WeightBarChartData> barChartDataList, int dataType) {
        this.dataType = dataType;
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        processChartData();
        requestLayout();
        invalidate();
    }

    /**
     * drawLineBg sets the shader again before every fill, so the gradient created later in
     * processChartData is the one used.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(selectPointInColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ArmsUtils.dip2px(context, 1));

        lineBgPaint = new Paint();
        lineBgPaint.setAntiAlias(true);
        lineBgPaint.setStyle(Paint.Style.STROKE);
        lineBgPaint.setStrokeCap(Paint.Cap.ROUND);
        lineBgPaint.setStrokeWidth(ArmsUtils.dip2px(context, 1));
        lineBgPaint.setShader(linearGradient);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(linePaintWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Only a starting value; drawXDes and processChartData set textSize before measuring or
        // drawing text.
        textPaint.setTextSize(20);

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


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Drawing order puts the labels and grid first, then the fill, then the line, and the dots
        // last so they sit on top.
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        //先画实线
        linePaint.setPathEffect(null);

        drawXDes(canvas);
        //画x轴
        linePaint.setColor(lineColor);
        canvas.drawLine(0, xAxis , mWidth, xAxis , linePaint);

        //画虚线
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0.0f));
        canvas.drawLine(0, xAxis / 4f, mWidth, xAxis / 4f, linePaint);
        canvas.drawLine(0, xAxis / 4f * 2, mWidth, xAxis / 4f * 2, linePaint);
        canvas.drawLine(0, xAxis / 4f * 3, mWidth, xAxis / 4f * 3, linePaint);


        //画渐变背景
        if (pointList.size() > 1) {
            drawLineBg(canvas);
        }
        //画线
        drawLine(canvas);
        //画点
        drawPoint(canvas);


        //代理通知已经绘制结束
        if (chartOnClickListener != null) {
            // Runs after every frame, so the listener can keep labels aligned to the grid-line
            // positions it receives.
            chartOnClickListener.drawFinish(maxScale, minScale, linePos);
        }
    }

    /**
     * 画背景面积
     *
     * @param canvas
     */
    private void drawLineBg(Canvas canvas) {
        // Fills the closed pathBg, which follows the line and returns along the x axis.
        lineBgPaint.setStrokeJoin(Paint.Join.ROUND);
        lineBgPaint.setShader(linearGradient);
        lineBgPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathBg, lineBgPaint);
    }

    /**
     * Styles dots by index: the last entry, the selected entry and the rest each look different.
     */
    private void drawPoint(Canvas canvas) {
        for (int i = 0; i < pointList.size(); i++) {
            LinePoint point = pointList.get(i);
            // Zero values map exactly to xAxis (minScale is 0), so they get no dot, just as they
            // get no line segment.
            if (point.getY() != xAxis - (0 - minScale) / (maxScale - minScale) * (xAxis - linePaintWidth)) {
                // The latest entry always gets a light ring of radius 16 around a dark core of
                // 9.6, even when another point is selected.
                if (i == pointList.size() - 1) {
                    pointPaint.setColor(selectPointOutColor);
                    canvas.drawCircle(point.getX(), point.getY(), maxPointRadius, pointPaint);
                    pointPaint.setColor(selectPointInColor);
                    canvas.drawCircle(point.getX(), point.getY(), maxPointRadius * 0.6f, pointPaint);
                } else if (i == selectPos) {
                    pointPaint.setColor(selectPointInColor);
                    canvas.drawCircle(point.getX(), point.getY(), maxPointRadius * 0.8f, pointPaint);
                } else {
                    pointPaint.setColor(selectPointInColor);
                    canvas.drawCircle(point.getX(), point.getY(), maxPointRadius * 0.8f, pointPaint);
                    pointPaint.setColor(backgroundColor);
                    canvas.drawCircle(point.getX(), point.getY(), maxPointRadius * 0.8f / 3 * 2, pointPaint);
                }
            }
        }

    }


    /**
     * 画线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // The stroke width is reset on every draw to linePaintWidth, overriding the 1dp set in
        // initPaint.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(selectPointInColor);
        paint.setStrokeWidth(linePaintWidth);
        canvas.drawPath(path, paint);
    }

    /**
     * 画中线
     *
     * @param canvas
     */
    private void drawMidLine(Canvas canvas) {
        // Runs from the top of the view down to just above the axis line.
        if (midLineX >= 0) {
            canvas.drawLine(midLineX, 0, midLineX, xAxis - linePaintWidth, midLinePaint);
        }

    }

    /**
     * 获取横线的位置
     *
     * @return
     */
    public List<Float> getLinePos() {
        return linePos;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 绘制X轴的描述
     *
     * @param canvas
     */
    private void drawXDes(Canvas canvas) {

        // pointList supplies the x of each label, so this relies on processChartData having built
        // one point per entry.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        for (int i = 0; i < barChartDataList.size(); i++) {
            // Type 2 labels only indexes 0, 6, 12 and so on; 30 entries give 5 labels. Other types
            // label every entry.
            if (dataType == 2) {
                if (i % 6 == 0) {
                    String text = barChartDataList.get(i).getxText();
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, pointList.get(i).getX(), xAxisDesTop, textPaint);
                }
            } else {
                String text = barChartDataList.get(i).getxText();
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, pointList.get(i).getX(), xAxisDesTop, textPaint);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //int MeasureSpec里面有两个重要属性,1.specMode(测量模式)
        //2.specSize(测量大小)

        //1.MeasureSpec.EXACTLY(精确模式)

        //①父视图给自视图指定宽高. 控件有绝对(具体)的值,(Exactly)（match_parent,具体的值100dp），这个时候AT_MOST的作用就体现出来了,他会按照EXACTLY的值来测量自视图大小

        //２ MeasureSpec.AT_MOST(子视图想要多大是多大,但是有一个最大值#一般是父容器大小)

        //控件需要动态的值(wrap_content)如果控件是wraper_content,那么无论父容器是EXATLY还是AT_MOST测量模式,那么控件
        // 一律都采用父容器的测量模式,也就是AT_MOST(子视图想要多大是多大,但是有一个最大值#一般是父容器大小)

        //也就是说如果控件是wraper_content,那么只要判断父容器的测量模式是EXACTLY还是AT_MOST就行了

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 当控件是wrap_content的时候,View的大小需要自身指定,而不是父容器指定

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // wrap_content height takes the height the parent offers; without a limit it gets the
            // 200dp of a chart page.
            mHeight = heightMode == MeasureSpec.AT_MOST ? heightSize : ArmsUtils.dip2px(context, 200);
        } else {
            // 父容器已经告诉view实际值了
            mHeight = heightSize;
        }

        // Without a width limit the width becomes 0. Either way the value only reaches the log
        // line in processChartData, because it is replaced below.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {

            mWidth = ArmsUtils.dip2px(context, 0);
        } else {
            mWidth = widthSize;
        }

        // Must run after mHeight is known, since xAxis, linePos and every point's y depend on it.
        processChartData();


        // Example for the wide case with headLen 0: the points span pageWidth − linePaintWidth −
        // labelWidth, and 1.5 label widths are added, so the width is pageWidth − linePaintWidth +
        // labelWidth / 2.
        if (barChartDataList.size() <= 7) {//当数据小于等于7条的时候全屏显示
            mWidth = pageWidth;
        } else {
            mWidth = (int) ((pointList.get(1).getX() - pointList.get(0).getX()) * (pointList.size() - 1) + rect.width() / 2f * 3);
        }
        //测量高度传下来mWidth,mHeight
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 转换数据
     */
    private void processChartData() {

        // Everything is rebuilt from barChartDataList and mHeight, so calling this again is only a
        // matter of cost.
        textPaint.setTextSize(textSize);
        rect = new Rect();
        // Only the first label is measured. With no entries or a null label the rect stays empty,
        // so label width and height count as 0.
        if (barChartDataList.size() > 0 && barChartDataList.get(0).getxText() != null) {
            textPaint.getTextBounds(barChartDataList.get(0).getxText(), 0, barChartDataList.get(0).getxText().length(), rect);
        }
        xAxisDesTop = mHeight - ArmsUtils.dip2px(context, 1);
        // Example: mHeight 600, label height 20, headLen 0 and 10dp = 30 px give xAxis = 550.
        xAxis = mHeight - rect.height() - headLen - XAxisDistance;
        yAxis = headLen;
        desWidth = rect.width();
        TordaviaLog.d(tag, "xAxisDesTop:" + xAxisDesTop + " xAxisY:" + xAxis + " mWidth:" + mWidth + " mHeight:" + mHeight);
        linePos.clear();
        linePos.add(0f);
        linePos.add(xAxis / 4);
        linePos.add(xAxis / 4 * 2);
        linePos.add(xAxis / 4 * 3);
        linePos.add(xAxis);
        //寻找最大值和最小值
        maxValue = 0;
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getLineData() > maxValue) {
                maxValue = barChartDataList.get(i).getLineData();
            }
        }
        minValue = maxValue;
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getLineData() < minValue) {
                minValue = barChartDataList.get(i).getLineData();
            }
        }

        // All values equal, for example every value 60: maxScale becomes 120 and the flat line
        // sits halfway up the plot.
        if (maxValue == minValue) {
            maxScale = maxValue * 2;
            minScale = 0;
        } else {
            // Example: xAxis 400, linePaintWidth 3, values 50 to 80. The plot height is 400 − 32 −
            // 3 = 365, r = 30/365 ≈ 0.082, and maxScale ≈ 80 + 1.3 = 81.3, so 80 lands near y ≈ 9.
            r = (maxValue - minValue) / (barMaxHeight = xAxis - maxPointRadius * 2 - linePaintWidth);
            float scale = maxPointRadius * r;
            maxScale = maxValue + scale;
            minScale = 0;
        }


        pointList.clear();
        rectTouchList.clear();
        // Half a label width in from the left, so the first label centred on the point is not cut
        // off.
        float startX = headLen + rect.width() / 2f;
        float endX = pageWidth - rect.width() / 2f - linePaintWidth;
        int first = -1;
        int last = -1;
        // A lone point is centred between startX and endX.
        if (barChartDataList.size() == 1) {
            pointList.add(new LinePoint((endX - startX) / 2 + startX, xAxis - (barChartDataList.get(0).getLineData() - minScale) / (maxScale - minScale) * (xAxis - linePaintWidth)));
            first = 0;
            last = 0;
        } else if (barChartDataList.size() > 1) {
            // The end points are built now but inserted after the loop, at index 0 and at the end,
            // so pointList order matches the data order.
            LinePoint point = new LinePoint(startX, xAxis - (barChartDataList.get(0).getLineData() - minScale) / (maxScale - minScale) * (xAxis - linePaintWidth));
            LinePoint point1 = new LinePoint(pageWidth - linePaintWidth - startX, xAxis - (barChartDataList.get(barChartDataList.size() - 1).getLineData() - minScale) / (maxScale - minScale) * (xAxis - linePaintWidth));
            for (int i = 0; i < barChartDataList.size(); i++) {
                if (i == 0 || i == barChartDataList.size() - 1) {
                    //第一个点和最后一个点属于特殊点，需要单独拿出来
                    if (i == 0) {
                        if (barChartDataList.get(i).getLineData() > 0) {
                            first = 0;
                            last = 0;
                        }
                    } else {
                        if (barChartDataList.get(barChartDataList.size() - 1).getLineData() > 0) {
                            last = barChartDataList.size() - 1;
                        }
                    }
                } else {
                    // first is the lowest index with a positive value and last the highest. Index
                    // 0 counts only if positive, and the final entry is checked last.
                    if (first == -1 && barChartDataList.get(i).getLineData() > 0) {
                        first = i;
                    }
                    if (barChartDataList.get(i).getLineData() > 0) {
                        last = i;
                    }
                    // Equal spacing. Example: pageWidth 798, linePaintWidth 3, startX 30, 7
                    // entries give a step of (798 − 3 − 60) / 6 = 122.5, so entry 3 sits at x =
                    // 397.5.
                    pointList.add(new LinePoint((pageWidth - linePaintWidth - startX - startX) / (barChartDataList.size() - 1) * i + startX, xAxis - (barChartDataList.get(i).getLineData() - minScale) / (maxScale - minScale) * (xAxis - linePaintWidth)));
                }
            }
            // With no positive value at all, both paths start and end at point 0.
            if (first == -1) {
                first = 0;
                last = 0;
            }
            if (last == -1) {
                last = first;
            }
            pointList.add(0, point);
            pointList.add(point1);
        }

        path = new Path();

        pathBg = new Path();
        // Between first and last, only positive values get a lineTo, so zero entries are bridged
        // by a straight segment. Every index still gets a touch square.
        for (int i = 0; i < pointList.size(); i++) {
            if (i == first) {
                path.moveTo(pointList.get(first).getX(), pointList.get(i).getY());
                pathBg.moveTo(pointList.get(first).getX(), pointList.get(i).getY());
                //RectF:float left, float top, float right, float bottom
                rectTouchList.add(new RectF(pointList.get(i).getX() - maxPointRadius, pointList.get(i).getY() - maxPointRadius, pointList.get(i).getX() + maxPointRadius, pointList.get(i).getY() + maxPointRadius));
            } else if (i > first && i <= last) {
                if (barChartDataList.get(i).getLineData() > 0) {
                    path.lineTo(pointList.get(i).getX(), pointList.get(i).getY());
                    pathBg.lineTo(pointList.get(i).getX(), pointList.get(i).getY());
                }
                //RectF:float left, float top, float right, float bottom
                rectTouchList.add(new RectF(pointList.get(i).getX() - maxPointRadius, pointList.get(i).getY() - maxPointRadius, pointList.get(i).getX() + maxPointRadius, pointList.get(i).getY() + maxPointRadius));
            } else {
                rectTouchList.add(new RectF(pointList.get(i).getX() - maxPointRadius, pointList.get(i).getY() - maxPointRadius, pointList.get(i).getX() + maxPointRadius, pointList.get(i).getY() + maxPointRadius));
            }
        }
        // The fill drops from the last positive point to the axis line and back under the first,
        // closing the area under the line.
        if (pointList.size() > 0) {
            pathBg.lineTo(pointList.get(last).getX(), xAxis - linePaintWidth);
            pathBg.lineTo(pointList.get(first).getX(), xAxis - linePaintWidth);
            pathBg.close();
        }


        // New data selects the latest entry by default.
        selectPos = barChartDataList.size() - 1;
        // Vertical gradient over the whole view height. CLAMP holds the end colours outside that
        // range.
        linearGradient = new LinearGradient(0, 0, 0, mHeight, bgTopColor, bgBottomColor, Shader.TileMode.CLAMP);


    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        invalidate();
    }

    long lastTime;

    /**
     * Separates a quick tap from other gestures and maps it to an entry through rectTouchList.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTime = System.currentTimeMillis();
                //保存点下时候的坐标
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                long cur = System.currentTimeMillis();
                // A tap is a press shorter than 600 ms that moves under 10 px on each axis;
                // anything else only redraws.
                if (cur - lastTime < 600 && Math.abs(lastX - event.getX()) < 10 && Math.abs(lastY - event.getY()) < 10) {
                    // 判断点击了哪个点
                    boolean clicked = false;
                    // The first square containing the touch wins, so where close points' squares
                    // overlap, the lower index is taken.
                    for (int i = 0; i < rectTouchList.size(); i++) {
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            selectPos = i;
                            // A hit on a zero entry, or with no listener, leaves clicked false, so
                            // the selection is cleared below despite the assignment above.
                            if (chartOnClickListener != null && barChartDataList.get(i).getLineData() > 0) {
                                chartOnClickListener.onChartClick(i, pointList.get(i));
                                clicked = true;
                            }
                            invalidate();
                            break;
                        }
                    }

                    if (!clicked) {
                        selectPos = -1;
                        if (chartOnClickListener != null) {
                            chartOnClickListener.onChartClickOut();
                        }
                    }
                    // Only a recognised tap updates the stored time.
                    lastTime = cur;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // Reports the entry in moveCount as clicked when midLineX and moveCount are both
                // set.
                if (midLineX >= 0 && moveCount >= 0) {
                    selectPos = moveCount;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(moveCount, pointList.get(moveCount));
                    }
                }
                break;
            default:
                // The four handled actions return true. Claiming ACTION_DOWN is what lets this
                // view receive the matching ACTION_UP.
                return super.onTouchEvent(event);
        }
        return true;
    }

    public List<LinePoint> getPointList() {
        return pointList;
    }

    /**
     * Callbacks for the host: after each draw, when a positive point is tapped, and when a tap
     * selects nothing.
     */
    public interface ChartOnClickListener {

        //绘制完成之后通知结束
        void drawFinish(float maxScale, float minScale, List<Float> linePos);

        /**
         * position is the entry index; p1 is that entry's pixel point in this view's coordinates.
         */
        void onChartClick(int position, LinePoint p1);

        void onChartClickOut();
    }
}
