/*
 * Draws a one-day timeline: two series of time ranges become full-height bars in two colours above
 * a horizontal axis, with hour labels spaced evenly below it and, optionally, three dashed guide
 * lines. processChartData turns the data into cached rectangles; onMeasure and setBarChartDataList
 * both run it. onDraw only paints the axis, the guides, the cached bars and the labels. The layout
 * is stacked from the bottom up: the indicator gap, then the label baseline, then the axis line,
 * whose height sets both the bar height and the guide positions. The labels' measured width sets
 * the left and right insets shared by the axis, bars and labels.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义条形图表
 */
public class SleepQualityBarView extends View {

    private Context context;
    //柱状图颜色1
    private int barColor1 = CommonUtils.getColorById(R.color.p3_light_purple);
    //柱状图颜色2
    private int barColor2 = CommonUtils.getColorById(R.color.p3_dark_purple);
    /** 线的颜色*/
    private int lineColor = CommonUtils.getColorById(R.color.t3_point_gray);
    private int textColor = CommonUtils.getColorById(R.color.gray);
    /** 柱状图的画笔1*/
    private Paint barPaint1;
    /** 柱状图的画笔2*/
    private Paint barPaint2;
    /** 线的画笔*/
    private Paint linePaint;
    /** 文字的画笔*/
    private Paint textPaint;
    /** 柱状图顶部的余量*/
    private float marginTop = 0.2f;
    /** 指示器的高度*/
    private float indicatorHeight = 15;
    /** 指示底部与指示器的顶部的距离*/
    private float indicatorDistance = 20;
    /** 底部的X轴离X轴明细文字的距离*/
    private float XAxisDistance = 14;
    //实际View的宽高
    private int mWidth, mHeight;
    private String text; //文字内容
    private int barMaxWidth; //条形图最宽处距离左边的距离
    private float barMaxHeight; //最高的条形图的距离
    private Rect textRect;
    //绘画的起始位置
    //Y轴的起始坐标，也就是X轴下方的指示器
    private float indicatorTop = 0;
    //X轴的起始坐标，也就是X轴下方的文字描述
    private float xAxisDesTop = 0;
    //X轴的坐标
    private float xAxisY = 0;
    //柱状图1的数据列表，第一个为开始范围的X轴坐标，第二个为结束范围的X轴坐标
    private List<List<Integer>> barChartDataListOne = new ArrayList<>();
    //柱状图2的数据列表，第一个为开始范围的X轴坐标，第二个为结束范围的X轴坐标
    private List<List<Integer>> barChartDataListTwo = new ArrayList<>();
    /**
     * Cached bar rectangles for each series. processChartData rebuilds them, and only onDraw reads
     * them.
     */
    private List<RectF> rectFOneList = new ArrayList<>();
    private List<RectF> rectFTwoList = new ArrayList<>();
    private int barTopColor = Color.WHITE;
    private int barBottomColor = Color.WHITE;
    private List<String> timeListIndex = new ArrayList<>();
    /**
     * When true, onDraw adds dashed guide lines. Changing it through the setter does not redraw by
     * itself.
     */
    private boolean isNeedyAxisScale = false;

    public SleepQualityBarView(Context context) {
        // Chains to the two-argument and then the three-argument constructor, and each one also
        // runs init. init can therefore run up to three times and must stay repeatable:
        // setTimeIndex clears before it fills, and the paints are simply rebuilt.
        this(context,null);
        init(context);
    }

    private void init(Context context){
        // The context is stored first because setTimeIndex and initPaint both read it. textPaint
        // must exist before the first label is measured for its half-width inset.
        this.context = context;
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        textPaint.getTextBounds(timeListIndex.get(0),0,timeListIndex.get(0).length(),textRect);
    }

    public SleepQualityBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public SleepQualityBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isNeedyAxisScale() {
        return isNeedyAxisScale;
    }

    public void setNeedyAxisScale(boolean needyAxisScale) {
        isNeedyAxisScale = needyAxisScale;
    }

    /**
     * 刷新外部设置的数据
     * @param chartDataList1 设置的数据
     */
    public void setBarChartDataList(List<List<Integer>> chartDataList1, List<List<Integer>> chartDataList2) {
        // The incoming lists are copied into this view's own lists. A null argument leaves that
        // series empty.
        barChartDataListOne.clear();
        barChartDataListTwo.clear();
        if (chartDataList1 != null){
            barChartDataListOne.addAll(chartDataList1);
        }
        if (chartDataList2 != null){
            barChartDataListTwo.addAll(chartDataList2);
        }
        // The rectangles are rebuilt now for the current size. requestLayout then measures again,
        // which rebuilds them once more before the redraw.
        processChartData();
        requestLayout();
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    private void initPaint(){
        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);
        barPaint2 = new Paint();
        barPaint2.setAntiAlias(true);
        barPaint2.setColor(barColor2);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(ArmsUtils.dip2px(context,0.3f));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 30 raw pixels, not scaled for screen density, like the indicator and
        // gap sizes above.
        textPaint.setTextSize(30);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint was built with the old colour, so a colour from setLineColor takes effect here
        // on each draw.
        linePaint.setColor(lineColor);
        // The axis runs from half a label's width in from each edge, so the end labels, centred on
        // its ends, stay inside the view.
        canvas.drawLine(textRect.width() / 2,xAxisY,mWidth - textRect.width() / 2,xAxisY,linePaint);
        if (isNeedyAxisScale){
            drawYAxisScale(canvas);
        }
        drawRectData(canvas);
        drawXDes(canvas);
    }

    /**
     * 画Y轴刻度
     * @param canvas 画布
     */
    private void drawYAxisScale(Canvas canvas){
        // Draws dashes of 10px on and 5px off at a quarter, a half and three quarters of the way
        // from the top of the view to the axis. The effect is cleared afterwards so the solid axis
        // on the next draw is not dashed.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));
        canvas.drawLine(textRect.width() / 2,xAxisY / 4,mWidth - textRect.width() / 2,xAxisY / 4,linePaint);
        canvas.drawLine(textRect.width() / 2,xAxisY / 4 * 2,mWidth - textRect.width() / 2,xAxisY / 4 * 2,linePaint);
        canvas.drawLine(textRect.width() / 2,xAxisY / 4 * 3,mWidth - textRect.width() / 2,xAxisY / 4 * 3,linePaint);
        linePaint.setPathEffect(null);
    }

    private void drawRectData(Canvas canvas){
        for (int i = 0; i < rectFOneList.size(); i++) {
            // The colour is set again in the loop so colours from setBarColors take effect on the
            // next draw.
            barPaint1.setColor(barColor1);
            canvas.drawRect(rectFOneList.get(i),barPaint1);
        }

        for (int i = 0; i < rectFTwoList.size(); i++) {
            barPaint2.setColor(barColor2);
            canvas.drawRect(rectFTwoList.get(i),barPaint2);
        }
    }

    private void drawXDes(Canvas canvas){
        for (int i = 0; i < timeListIndex.size(); i++) {
            // Labels are centred at equal steps of barMaxWidth / (n - 1). Example: a 1000px view
            // with 40px-wide labels and five labels gives barMaxWidth 960 and a step of 240, so
            // the labels sit at x 20, 260, 500, 740 and 980, on the baseline xAxisDesTop.
            canvas.drawText(timeListIndex.get(i),textRect.width() / 2 + i * (barMaxWidth * (1f/ (timeListIndex.size() - 1))),xAxisDesTop,textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, so the setMeasuredDimension call below is what records
        // the size.
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap_content or unspecified height falls back to 10dp. Width always takes the spec
        // size whatever its mode.
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED){
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        mWidth = widthSize;
        barMaxWidth = widthSize - textRect.width();
        // mWidth and mHeight must be set before this call, since every coordinate is derived from
        // them.
        processChartData();
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 处理图表数据，计算坐标轴位置和柱状图的矩形
     */
    private void processChartData() {
        indicatorTop = mHeight - ArmsUtils.dip2px(context,0) - indicatorHeight;
        // Only the height of this string is used, to leave room for the labels between the axis
        // and the baseline.
        text = context.getResources().getString(R.string.Today);
        Rect mPaintRect = new Rect();
        textPaint.getTextBounds(text,0,text.length(),mPaintRect);
        int mWidthDes = mPaintRect.width();
        int mHeightDes = mPaintRect.height();
        xAxisDesTop = indicatorTop - indicatorDistance;
        // Example: an indicatorTop of 385 with a 22px-tall string puts the label baseline at 365
        // and the axis at 329. At the default marginTop of 0.2 the bars are 263.2px tall, with
        // their tops at 65.8.
        xAxisY = xAxisDesTop - XAxisDistance - mHeightDes;
        barMaxHeight = xAxisY * (1 - marginTop);
        rectFOneList.clear();
        rectFTwoList.clear();
        //算柱状图，xRange为一天中每秒对应的宽度
        int gapWidth = textRect.width() / 2;
        textRect = new Rect();
        String lastTime = timeListIndex.get(timeListIndex.size() - 1);
        textPaint.getTextBounds(lastTime,0,lastTime.length(),textRect);
        // Pixels per second of the 86400-second day, across the span between the left and right
        // insets.
        float xRange = (mWidth - textRect.width() / 2 - gapWidth) / 86400f;
        for (int i = 0; i < barChartDataListOne.size(); i++) {
            // In each entry, index 0 is the start and index 1 the end, in seconds since the start
            // of the day. Example: with 20px insets on a 1000px view, xRange is 960 / 86400, so
            // [21600, 43200] spans x 260 to 500, under the 6h and 12h labels.
            rectFOneList.add(new RectF(gapWidth + barChartDataListOne.get(i).get(0) * xRange,xAxisY - barMaxHeight,gapWidth + barChartDataListOne.get(i).get(1) * xRange,xAxisY));
        }
        for (int i = 0; i < barChartDataListTwo.size(); i++) {
            rectFTwoList.add(new RectF(gapWidth + barChartDataListTwo.get(i).get(0) * xRange,xAxisY - barMaxHeight,gapWidth + barChartDataListTwo.get(i).get(1) * xRange,xAxisY));
        }
    }

    /**
     * 设置时间轴
     */
    private void setTimeIndex(){
        timeListIndex.clear();
        // Five labels, 0 to 24 hours and six hours apart, match the 86400-second scale so each
        // label sits over its hour. The first label begins with a no-break space.
        timeListIndex.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("6" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("18" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("24" + context.getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * 设置时间轴
     */
    public void setTimeIndex(List<String> timeList){
        // Replaces the labels and redraws. The insets and bar positions are recomputed only on the
        // next measure or data change.
        timeListIndex.clear();
        timeListIndex.addAll(timeList);
        invalidate();
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        // Only redraws; the new margin reaches the bars when processChartData next runs.
        this.marginTop = marginTop;
        invalidate();
    }

    /**
     * 设置柱状图颜色
     */
    public void setBarColors(int colorOne,int colorTwo){
        this.barColor1 = colorOne;
        this.barColor2 = colorTwo;
        invalidate();
    }
}
