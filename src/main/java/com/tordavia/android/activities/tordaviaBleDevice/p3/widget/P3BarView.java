/*
 * Lays out and draws a bar chart whose width grows with the number of items, so a surrounding
 * scroll view can pan it. processChartData turns the data list and measured height into bar
 * rectangles, tap areas, axis positions and a rounded scale maximum; onMeasure and
 * setBarChartDataList rerun it, and onDraw only paints those results. Positions stack up from the
 * bottom: selection triangle, x labels, x axis, then bars and four dashed grid lines. A tap
 * selects the bar whose column contains it, and every draw ends by reporting the scale maximum to
 * the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Canvas;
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
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class P3BarView extends View {

    private Context context;

    private List<P3BarChartData> barChartDataList = new ArrayList<>();

    /**
     * One bar per data item, in list order, rebuilt by processChartData.
     */
    private List<RectF> rectFOneList = new ArrayList<>();

    /**
     * Each tap area shares its bar's x span but reaches from full-scale height down to the view
     * bottom, so a short bar or its label is easy to hit.
     */
    private List<RectF> rectTouchList = new ArrayList<>();

    private Paint barPaint1;

    private Paint selectPaint;

    private Paint linePaint;

    private Paint textPaint;

    private Paint lineChartPaint;

    private String text;

    private float barWidth;

    private float screenMaxWidth = BaseApplication.displayMetrics.widthPixels;

    /**
     * Measured width: each item gets screenMaxWidth / (maxCount + 0.5); 1000 px and maxCount 7
     * give about 133 px per item, so 10 items make 1333 px and scroll. Stays 0 while the list is
     * empty.
     */
    private float viewMaxWidth = screenMaxWidth;

    private int mWidth;

    private int mHeight;

    private int barColor1 = CommonUtils.getColorById(R.color.p3_main_orange);

    private int lineColor = CommonUtils.getColorById(R.color.p3_line_gray);

    private int textColor = CommonUtils.getColorById(R.color.p3_text_gray);

    private int indicatorColor = CommonUtils.getColorById(R.color.p3_main_orange);

    private int selectColor = CommonUtils.getColorById(R.color.p3_main_orange);

    private int lightColor = CommonUtils.getColorById(R.color.p3_light_orange);

    private int maxCount = 5;

    /**
     * Share of the axis height left above a full-scale bar; bars top out at 80% of xAxisY.
     */
    private float marginTop = 0.2f;

    private float indicatorTop = 0;

    /**
     * indicatorHeight, indicatorDistance and XAxisDistance are raw pixels, not converted from dp.
     */
    private float indicatorHeight = 15;

    private float indicatorDistance = 20;

    private float xAxisDesTop = 0;

    private float xAxisY = 0;

    private float barMaxHeight = 0;

    /**
     * Scale top after rounding in processChartData, never below 100, or 14400 for time data.
     */
    private float maxValue = 0;

    private float XAxisDistance = 14;

    private int selectPos;

    private ChartOnClickListener chartOnClickListener;

    private LinearGradient selectLinearGradient;

    /**
     * -1 means unset; the selected bar gets a gradient only when both ends differ from -1.
     */
    private int barTopColor = -1;

    private int barBottomColor = -1;

    private boolean isTimeData = false;
    private int textSize = 20;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        invalidate();
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
    }

    public P3BarView(Context context) {
        // Delegation reaches the three-argument constructor, which already calls init, so init
        // runs again on the way back and anything added there must tolerate repeated calls.
        this(context, null);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        screenMaxWidth = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context, 20);
        // The list is empty during construction, so this is 0 until setBarChartDataList supplies
        // data.
        viewMaxWidth =screenMaxWidth * 1.0f / (maxCount + 0.5f) * barChartDataList.size();
        if (barChartDataList.size() > 0) {
            selectPos = barChartDataList.size() - 1;
        }
        initPaint();
    }


    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public P3BarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public P3BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<P3BarChartData> getBarChartDataList() {
        return barChartDataList;
    }

    public void setBarChartDataList(List<P3BarChartData> barChartDataList) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        // Uses maxCount as it is now; a later setMaxCount changes nothing until the next call
        // here.
        viewMaxWidth = screenMaxWidth * 1.0f / (maxCount + 0.5f) * barChartDataList.size();
        processChartData();
        // requestLayout is needed because the measured width depends on the item count; invalidate
        // repaints the new rectangles.
        requestLayout();
        invalidate();
    }

    private void initPaint() {
        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(ArmsUtils.dip2px(context, 0.3f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);

        lineChartPaint = new Paint();
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeCap(Paint.Cap.ROUND);
        lineChartPaint.setStrokeWidth(ArmsUtils.dip2px(context, 2));

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // linePaint is shared by several steps, so its colour is restored right after drawing the
        // bottom edge.
        linePaint.setColor(CommonUtils.getColorById(R.color.bind_help_gray));
        canvas.drawLine(0, mHeight, viewMaxWidth, mHeight, linePaint);
        linePaint.setColor(lineColor);
        canvas.drawLine(0, xAxisY, viewMaxWidth, xAxisY, linePaint);
        drawScaleLine(canvas);
        drawRectData(canvas);
        drawIndicator(canvas);
        drawXDes(canvas);
        // Runs after drawScaleLine has refilled linePos, so the listener reads current grid
        // positions.
        if(chartOnClickListener != null) {
            chartOnClickListener.drawFinish(maxValue);
        }

    }

    private void drawScaleLine(Canvas canvas) {
        // Quarters the full-scale bar height: with xAxisY 400 the gap is 80, giving lines at 320,
        // 240, 160 and 80, the top one matching maxValue.
        float space = ((xAxisY * (1 - marginTop)) / 4);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        canvas.drawLine(0, xAxisY - space, viewMaxWidth, xAxisY - space, linePaint);
        canvas.drawLine(0, xAxisY - 2 * space, viewMaxWidth, xAxisY - 2 * space, linePaint);
        canvas.drawLine(0, xAxisY - 3 * space, viewMaxWidth, xAxisY - 3 * space, linePaint);
        canvas.drawLine(0, xAxisY - 4 * space, viewMaxWidth, xAxisY - 4 * space, linePaint);
        // Cleared so the axis lines and indicator drawn later with this paint stay solid.
        linePaint.setPathEffect(null);
        // Five y positions from the axis upward; P3BarChartView puts one label at each.
        linePos.clear();
        linePos.add(xAxisY);
        linePos.add(xAxisY - space);
        linePos.add(xAxisY - 2 * space);
        linePos.add(xAxisY - 3 * space);
        linePos.add(xAxisY - 4 * space);
    }

    public List<Float> getLinePos() {
        return linePos;
    }

    /**
     * getLinePos returns this list itself, so callers see it refilled on every draw.
     */
    private List<Float> linePos = new ArrayList<>();

    private void drawRectData(Canvas canvas) {
        for (int i = 0; i < rectFOneList.size(); i++) {
            if (i == selectPos) {
                if (barTopColor != -1 && barBottomColor != -1) {
                    // The gradient spans the whole view height, not the bar, so a short bar near
                    // the axis shows mostly its lower colours.
                    selectLinearGradient = new LinearGradient(0, 0, 0, mHeight, barTopColor, barBottomColor, Shader.TileMode.CLAMP);
                    selectPaint.setShader(selectLinearGradient);
                    canvas.drawRect(rectFOneList.get(i), selectPaint);
                } else {
                    barPaint1.setShader(null);
                    barPaint1.setColor(barColor1);
                    canvas.drawRect(rectFOneList.get(i), barPaint1);
                }
            } else {
                // barPaint1 is shared by both branches, so its shader and colour are reset before
                // each bar.
                barPaint1.setShader(null);
                barPaint1.setColor(lightColor);
                canvas.drawRect(rectFOneList.get(i), barPaint1);
            }
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private void drawXDes(Canvas canvas) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            String text = barChartDataList.get(i).getxText();
            if (i == selectPos) {
                textPaint.setColor(selectColor);
            } else {
                textPaint.setColor(textColor);
            }
            textPaint.setTextSize(textSize);
            // Relies on one rectangle per data item, which processChartData rebuilds on every data
            // change.
            canvas.drawText(text, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // no bar to point at, e.g. while the data list is empty
        if (selectPos < 0 || selectPos >= rectFOneList.size()) {
            return;
        }
        linePaint.setColor(indicatorColor);
        RectF rectF = rectFOneList.get(selectPos);
        Path path = new Path();
        path.moveTo(rectF.centerX(), indicatorTop);
        // Base half-width is tan 60° × 15 ≈ 26 px, so the triangle is about 52 px wide and 15 px
        // tall, apex at indicatorTop, base on the view bottom.
        double xDis = Math.tan(Math.toRadians(60)) * indicatorHeight;
        path.lineTo((float) (rectF.centerX() - xDis), indicatorTop + indicatorHeight);
        path.lineTo((float) (rectF.centerX() + xDis), indicatorTop + indicatorHeight);
        path.close();
        canvas.drawPath(path, linePaint);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //当 view 的 width 或者 height 设置成 warp_content 时
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        // Positions depend on mHeight, so they are recomputed on every measure.
        processChartData();
        // The width spec is ignored; only the height comes from the parent.
        setMeasuredDimension((int) viewMaxWidth, mHeight);
    }



    private void processChartData() {
        indicatorTop = mHeight - ArmsUtils.dip2px(context, 0) - indicatorHeight;
        text = context.getResources().getString(R.string.Today);
        Rect textBounds = new Rect();
        // The height of a sample label, measured at textPaint's current size, sets the gap between
        // labels and axis.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textBounds.width();
        int textHeight = textBounds.height();
        xAxisDesTop = indicatorTop - indicatorDistance;
        xAxisY = xAxisDesTop - XAxisDistance - textHeight;
        barMaxHeight = xAxisY * (1 - marginTop);
        maxValue = 1;
        // barTwoData can raise the scale even though only barOneData is drawn.
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getBarOneData() > maxValue) {
                maxValue = barChartDataList.get(i).getBarOneData();
            }
            if (barChartDataList.get(i).getBarTwoData() > maxValue) {
                maxValue = barChartDataList.get(i).getBarTwoData();
            }
        }
        if (maxValue <= 1) {
            maxValue = 1;
        }
        if (isTimeData) {
            // Rounds up to the next multiple of 14400: 20000 gives (1 + 1) × 14400 = 28800.
            maxValue = (int) (maxValue / 3600 / 4 + 1 ) * 4 * 3600;
        } else {
            // Always moves to the next multiple of 100 strictly above: 250 gives 300 and 300 gives
            // 400.
            maxValue = ((int) (maxValue / 100) + 1 ) * 100;
        }
        float heightScale = barMaxHeight / maxValue;
        // Equals 2% of barMaxHeight, so a zero or tiny value still shows a stub; with barMaxHeight
        // 320 the stub is 6.4 px.
        float minHeight = 0.02f * maxValue * heightScale;
        rectFOneList.clear();
        rectTouchList.clear();
        // Bars and gaps alternate at equal widths, starting and ending with a gap: 3 items split
        // the width into 7 parts, with bars in parts 1, 3 and 5.
        barWidth = viewMaxWidth / (2 * barChartDataList.size() + 1);
        float currentX = barWidth;
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getBarOneData() * heightScale < minHeight) {
                rectFOneList.add(new RectF(currentX, xAxisY - minHeight, barWidth + currentX, xAxisY));
            } else {
                rectFOneList.add(new RectF(currentX, xAxisY - barChartDataList.get(i).getBarOneData() * heightScale,
                        barWidth + currentX, xAxisY));
            }
            rectTouchList.add(new RectF(currentX, xAxisY - maxValue * heightScale,
                    barWidth + currentX, mHeight));
            currentX += 2 * barWidth;
        }

    }

    public void setSelectBarGradientColor(int barTopColor,int barBottomColor ){
        this.barTopColor = barTopColor;
        this.barBottomColor = barBottomColor;
        selectLinearGradient = new LinearGradient(0, 0, 0, mHeight, this.barTopColor, this.barBottomColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setBarColor1(int barColor1) {
        this.barColor1 = barColor1;
        invalidate();
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    long lastTime ;
    float lastX;
    float lastY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN is what lets this view receive the matching
                // ACTION_UP.
                lastTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                // Counts as a tap only if released within 600 ms and moved under 50 px on each
                // axis; longer drags select nothing.
                if (currentTime - lastTime < 600 && Math.abs(lastX - event.getX()) < 50 && Math.abs(lastY - event.getY()) < 50) {

                    for (int i = 0; i < barChartDataList.size(); i++) {
                        // Event coordinates are local to this view, so they match the rectangles
                        // however far the scroll view has panned.
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            selectPos = i;
                            if (chartOnClickListener != null) {
                                chartOnClickListener.onChartClick(i);
                            }
                            invalidate();
                            break;
                        }
                    }
                    lastTime = currentTime;
                    return true;
                }
                // UP is consumed even when it was no tap; other actions get the default handling.
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface ChartOnClickListener {
        void onChartClick(int pos);
        /**
         * Receives the rounded maxValue at the end of every onDraw.
         */
        void drawFinish(float max);
    }



}
