/*
 * Draws one day as a horizontal timeline of full-height bars. Each data entry is a start/end pair,
 * scaled so that 86400 reaches the right end, matching the hour labels from 0 to 24 under the axis
 * line. processChartData turns the data and the measured height into one RectF per entry. onDraw
 * paints the axis, the optional dashed quarter lines, the bars and the labels, then hands the
 * rectangle list to the listener. The view always measures itself two page widths wide, and taps
 * are hit-tested against the same rectangles and reported by index or as a miss.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WalkPetBarView extends View {

    private final String tag = WalkPetBarView.class.getSimpleName();

    private int barColor = CommonUtils.getColorById(R.color.walk_view_green);
    private int lineColor = CommonUtils.getColorById(R.color.t3_point_gray);
    private int textColor = CommonUtils.getColorById(R.color.gray);
    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Rect textRect;
    private int mWidth;
    private int mHeight;


    private float marginTop = 0;

    /**
     * Vertical gaps in raw pixels, not dp. processChartData stacks them up from the bottom edge:
     * the bottom strip, then the gap up to the label baseline, then the gap between the labels and
     * the axis.
     */
    private float indicatorHeight = 15;
    private float indicatorDistance = 20;
    private float XAxisDistance = 14;

    /**
     * Each inner list is read as [start, end] on the 0 to 86400 day scale. processChartData reads
     * indexes 0 and 1, so every entry needs at least two values.
     */
    private List<List<Integer>> barChartDataListOne = new ArrayList<>();
    private float barMaxHeight;

    /**
     * Holds one rectangle per data entry, in the same order, so a rectangle's index is the index
     * reported to onChartClick. processChartData clears and refills this list in place.
     */
    private List<RectF> rectFOneList = new ArrayList<>();

    private float indicatorTop = 0;
    private float xAxisDesTop = 0;
    private float xAxisY = 0;

    private List<String> timeListIndex = new ArrayList<>();

    private Context context;
    private boolean isNeedyAxisScale = false;

    /**
     * Half the chart width: the screen width minus 32dp and 24dp. The view spans pageWidth * 2.
     */
    private int pageWidth;

    private ChartOnClickListener chartOnClickListener;

    private String text;

    /**
     * Each constructor calls init after chaining, so the one-argument form runs init three times
     * and the two-argument form twice. Every run rebuilds the paints, labels and label bounds from
     * scratch.
     */
    public WalkPetBarView(Context context) {
        this(context, null);
        init(context);
    }

    public WalkPetBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public WalkPetBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        pageWidth = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context, 32) - ArmsUtils.dip2px(context, 24);
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        // The first label's bounds set the horizontal inset: half its width is left free at each
        // end of the axis, so the centred 0 and 24 labels stay inside the view. The labels and
        // paints must exist before this call, hence the order above.
        textPaint.getTextBounds(timeListIndex.get(0), 0, timeListIndex.get(0).length(), textRect);
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public boolean isNeedyAxisScale() {
        return isNeedyAxisScale;
    }

    public void setNeedyAxisScale(boolean needyAxisScale) {
        isNeedyAxisScale = needyAxisScale;
    }

    /**
     * A null list clears the chart. The rectangles are rebuilt at once from the last measured
     * height; before the first measure that height is 0, and onMeasure rebuilds them again.
     */
    public void setBarChartDataList(List<List<Integer>> barChartDataList) {
        this.barChartDataListOne.clear();
        if (barChartDataList != null) {
            this.barChartDataListOne.addAll(barChartDataList);
        }
        processChartData();
        requestLayout();
        invalidate();
    }





    public int getLineColor() {
        return lineColor;
    }

    /**
     * onDraw copies lineColor into the paint on every pass, so invalidate is enough for the new
     * colour to show.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }



    private void initPaint() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // The axis stroke is 0.3dp converted to pixels, while the text size set below is 30 raw
        // pixels.
        linePaint.setStrokeWidth(ArmsUtils.dip2px(context, 0.3f));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineColor);
        // Solid axis line across the full width, inset at both ends by half the first label's
        // width, at the y that processChartData computed.
        canvas.drawLine(textRect.width() / 2 , xAxisY, pageWidth * 2 - textRect.width() / 2, xAxisY, linePaint);
        // The drawing order sets the layering: the dashed lines go under the bars, and the labels
        // are drawn last.
        if(isNeedyAxisScale) {
            //绘制y轴刻度线
            drawYAxisScale(canvas);
        }
        //绘制内部数据
        drawRectData(canvas);
        //绘制x轴标记
        drawXDes(canvas);
        // The listener gets 0 for the axis top and the view's own rectangle list, not a copy, so
        // later rebuilds by processChartData show through it.
        if(chartOnClickListener != null) {
            chartOnClickListener.drawFinish(0, this.rectFOneList);
        }
    }

    private void drawYAxisScale(Canvas canvas) {
        // Dashes of 10 pixels on and 5 off split the span from the top edge to the axis into
        // quarters. The effect is cleared afterwards so that the next solid axis line is not
        // dashed.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));
        canvas.drawLine(textRect.width() / 2 , xAxisY / 4, pageWidth * 2 - textRect.width() / 2, xAxisY / 4, linePaint);
        canvas.drawLine(textRect.width() / 2 , xAxisY / 4 * 2, pageWidth * 2 - textRect.width() / 2, xAxisY / 4 * 2, linePaint);
        canvas.drawLine(textRect.width() / 2 , xAxisY / 4 * 3, pageWidth * 2 - textRect.width() / 2, xAxisY / 4 * 3, linePaint);
        linePaint.setPathEffect(null);
    }

    private void drawRectData(Canvas canvas) {
        for (int j = 0; j < rectFOneList.size(); j++) {
            // The colour is reapplied for every bar, so a change made through setBarColors shows
            // on the next draw.
            barPaint.setColor(barColor);
            canvas.drawRect(rectFOneList.get(j), barPaint);
        }
    }

    private void drawXDes(Canvas canvas) {
        for (int i = 0; i < timeListIndex.size(); i ++) {
            // Labels are spaced evenly along the axis using integer division. For pageWidth 1000
            // and a 40-pixel first label the step is (2000 - 40) / 12 = 163, so label i sits at 20
            // + 163i and the last one at 1976, against the axis end at 1980. At least two labels
            // are needed, since the step divides by size - 1.
            canvas.drawText(timeListIndex.get(i), textRect.width() / 2 + (i * ((pageWidth * 2 - textRect.width()) / (timeListIndex.size() - 1))), xAxisDesTop, textPaint);
        }
    }

    //测量
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取长宽值以及模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize;

        // With no exact height from the parent, the view takes the height it offers, or without a
        // limit the 200dp of a chart page.
        if(heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED){
            heightSize = heightMode == MeasureSpec.AT_MOST ? heightVal : ArmsUtils.dip2px(context, 200);
        } else {
            heightSize = heightVal;
        }

        mHeight = heightSize;
        mWidth = widthVal;
        // The rectangles depend on mHeight, so they are rebuilt only after it is stored.
        processChartData();

        // The width spec is ignored: the measured width is always pageWidth * 2, and only the
        // height follows the parent.
        setMeasuredDimension(pageWidth * 2,  mHeight);

    }

    //处理数据
    private void processChartData() {
        // The layout runs bottom-up from mHeight.
        indicatorTop = mHeight - ArmsUtils.dip2px(context, 0) - indicatorHeight;
        text = context.getResources().getString(R.string.Today);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();
        xAxisDesTop = indicatorTop - indicatorDistance;
        // The axis sits above the labels by the gap plus the height of the Today string. For
        // example, mHeight 600 and a 22-pixel text height give indicatorTop 585, label baseline
        // 565 and axis 565 - 14 - 22 = 529.
        xAxisY = xAxisDesTop - XAxisDistance - textHeight;
        // marginTop is the fraction of the axis height kept empty above the bars. With 0.2 and the
        // axis at 529, the bars are 423.2 tall and top out at 105.8. Values from 0 to 1 range from
        // full height down to flat bars.
        barMaxHeight = (xAxisY * (1 - marginTop));
        rectFOneList.clear();
        float startX = textRect.width() / 2;
        // Pixels per unit of the day scale. With startX 20 and pageWidth 1000, avg = 1960 / 86400
        // ≈ 0.0227, so an entry [3600, 7200] spans x 101.7 to 183.3.
        float avg =  (pageWidth * 2 - textRect.width() / 2 - startX) / (1f * 24 * 60 * 60);
        for (int i = 0; i < barChartDataListOne.size(); i++) {
            // Every bar spans the full height from the bar top down to the axis; only its x range
            // comes from the data.
            rectFOneList.add(new RectF((startX + barChartDataListOne.get(i).get(0) * avg), xAxisY - barMaxHeight, (startX + barChartDataListOne.get(i).get(1) * avg), xAxisY));
        }


    }






    private void setTimeIndex() {
        timeListIndex.clear();
        // Thirteen default labels, 0 to 24 in steps of two, each followed by the short hour unit.
        // The first one starts with a no-break space and is the label that init measures for the
        // inset.
        timeListIndex.add("\u00a00"  + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("2" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("4" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("6" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("8" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("10" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("12" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("14" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("16" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("18" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("20" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("22" + context.getResources().getString(R.string.Unit_hours_short));
        timeListIndex.add("24" + context.getResources().getString(R.string.Unit_hours_short));
    }

    /**
     * Only the labels change: the inset measured from the default first label in init and the bar
     * rectangles stay as they were.
     */
    public void setTimeIndex(List<String> timeIndex) {
        this.timeListIndex.clear();
        this.timeListIndex.addAll(timeIndex);
        invalidate();
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
        // Bar heights depend on marginTop, so the rectangles are rebuilt before the redraw.
        processChartData();
        invalidate();
    }

    public void setBarColors(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    long lastTime;
    float lastX;
    float lastY;
    private int selectPos = -1;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is an up event within 600ms of the down and under 10 pixels away on each axis, for
        // example down at (100, 50) and up at (105, 52) after 300ms. Longer or wider gestures only
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();
                // Consuming the down event is what makes the move and up events arrive at this
                // view.
                return true;
            case MotionEvent.ACTION_UP: {
                long now = System.currentTimeMillis();
                if(now - lastTime < 600 && Math.abs(lastX - event.getX()) < 10 && Math.abs(lastY - event.getY()) < 10) {
                    boolean hit = false;
                    // Bars are tested in list order and the first one containing the point wins. A
                    // tap that hits no bar is reported through onChartClickOut.
                    for (int i = 0; i < rectFOneList.size(); i++) {

                        if(rectFOneList.get(i).contains(event.getX(), event.getY())) {
                            selectPos = i;
                            if (chartOnClickListener != null) {
                                chartOnClickListener.onChartClick(i);
                            }
                            invalidate();
                            hit = true;
                            break;
                        }
                    }
                    // 未点中任何柱子
                    if (!hit) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.onChartClickOut();
                        }
                    }
                    lastTime = now;
                }

                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * drawFinish follows every onDraw, onChartClick gets the index of the tapped bar in the data
     * list, and onChartClickOut gets a tap that hit no bar.
     */
    public interface ChartOnClickListener{

        void drawFinish(float xAxisTop, List<RectF> rectFList);
        void onChartClick(int pos);

        void onChartClickOut();
    }

}
