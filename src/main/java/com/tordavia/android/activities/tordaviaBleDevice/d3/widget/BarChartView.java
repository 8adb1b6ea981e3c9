/*
 * Draws a bar chart sized by item count, with one bar per data entry, a triangle under the
 * selected bar, x-axis labels and an optional line over the bar centers, and changes the selection
 * on a tap. setBarChartDataList copies the entries, derives the view width from the item count and
 * maxCount, and calls processChartData, which onMeasure also runs. processChartData converts
 * values into cached pixel rectangles, tap areas and the line path, and onDraw only paints from
 * that cache. selectPos is shared by drawing and touch handling. Flag setters and setMaxCount only
 * store values, so call them before supplying data.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {

    private Context context;

    /**
     * Both bar colors are reassigned from resources inside drawRectData, depending on whether a
     * bar is selected.
     */
    private int barColor2 = CommonUtils.getColorById(R.color.pop_ble_pw_gray);
    private int barColor1 = CommonUtils.getColorById(R.color.d3_main_green);

    private int lineColor = CommonUtils.getColorById(R.color.t3_point_gray);
    private int textColor = CommonUtils.getColorById(R.color.gray);
    private int tomorrowBarColor = CommonUtils.getColorById(R.color.d4_chart_tomorrow_green);
    private int dashLineColor = CommonUtils.getColorById(R.color.d4_chart_dash_green);

    private int indicatorColor = CommonUtils.getColorById(R.color.d3_main_green);
    private int selectColor = CommonUtils.getColorById(R.color.d3_main_green);

    /**
     * Pixels per unit of line data. It is set only while the line chart is enabled with data, and
     * drawLineSelect reuses it to place the marker.
     */
    private float lineRatio;
    private float barMaxHeight;
    private int minLineValue;
    /**
     * Screen y of the smallest line value, which is the lowest point of the path; the line
     * gradient ends at this y.
     */
    private float minLineValueY;

    private Bitmap lineChartSelectIcon = null;


    private int mWidth;
    private int mHeight;
    //最大条数
    private int maxCount = 5;
    //顶部空白占比
    private float marginTop = 0.2f;
    //指示器高度
    private float indicatorHeight = 15f;
    //指示器在XDes的距离
    private float indicatorDistance = 20f;
    //X轴到XDes的距离
    private float XAxisDistance = 14f;
    //数据列表
    private List<BarChartData> barChartDataList = new ArrayList<>();
    /**
     * After processChartData these lists run parallel to barChartDataList: index i holds bar i's
     * first-value rectangle, its second-value rectangle and its tap area.
     */
    private List<RectF> rectFOneList = new ArrayList<>();
    private List<RectF> rectFTwoList = new ArrayList<>();
    private List<RectF> rectTouchList = new ArrayList<>();
    private float screenMaxWidth = BaseApplication.displayMetrics.widthPixels;
    private float barWidth;
    /**
     * Measured width of the view; maxCount bars plus half a slot fill one usable screen width, and
     * more items make the view wider.
     */
    private float viewMaxWidth = screenMaxWidth;

    private float indicatorTop = 0f;
    private float xAxisDesTop = 0f;
    private float xAxisY = 0f;


    private Paint barPaint2;
    private Paint barPaint1;
    private Paint textPaint;
    private Paint linePaint;
    private Paint dashPathPaint;
    private Paint lineChartPaint;

    private String text;

    private boolean isDrawLineChart = false;
    private Path lineChartPath = new Path();

    /**
     * Start and end colors of the line's stroke gradient.
     */
    private int lineChartTopColor = (int)0xff95e0b6;
    private int lineChartBottomColor = (int)0xff26b798;

    /**
     * 0xffffffff cast to int is -1, which drawRectData treats as "no gradient", so the selected
     * bar stays solid green until setSelectBarGradientColor supplies other colors.
     */
    private int barTopColor = (int)0xffffffff;
    private int barBottomColor = (int)0xffffffff;
    private LinearGradient selectLinearGradient;
    //选中项，有数据时默认为最后一项
    private int selectPos;

    /**
     * When true, the last entry is drawn as a dashed placeholder bar and is left out of the line
     * path.
     */
    private boolean isChangeLastColor = false;

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Delegates through the two-argument constructor to the three-argument one.
     */
    public BarChartView(Context context) {
        this(context, null);
        init(context);
    }

    public boolean isDrawLineChart() {
        return isDrawLineChart;
    }

    /**
     * Only stores the flag; the path is built in processChartData, so it takes effect on the next
     * data set or measure pass.
     */
    public void setDrawLineChart(boolean drawLineChart) {
        isDrawLineChart = drawLineChart;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Runs while the list is still empty, so viewMaxWidth starts at 0 and selectPos stays 0 until
     * data arrives.
     */
    private void init(Context context) {
        this.context = context;
        // Usable width is the screen width less 20 dp; for example, 1080 px minus 40 px at 2x
        // density gives 1040.
        screenMaxWidth = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context, 20);
        viewMaxWidth = screenMaxWidth * 1.0f / ((float) maxCount + 0.5f) * (float) barChartDataList.size();
        if (barChartDataList.size() > 0) {
            selectPos = barChartDataList.size() - 1;
        }
        lineChartSelectIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_chart_point);
        initPaint();
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }



    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Only stored here; viewMaxWidth reads it in setBarChartDataList, so set it before supplying
     * data.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the view's own list; editing it directly rebuilds no rectangles and does not resize
     * the view.
     */
    public List<BarChartData> getBarChartDataList() {
        return barChartDataList;
    }

    /**
     * Copies the entries into the internal list, so the caller's list is not held.
     */
    public void setBarChartDataList(List<BarChartData> mList) {
        barChartDataList.clear();
        barChartDataList.addAll(mList);
        // Clamps the selection instead of moving it to the last item: selectPos 9 with 4 new
        // entries becomes 3, and an empty list gives 0.
        if (selectPos >= barChartDataList.size()) {
            selectPos = Math.max(0, barChartDataList.size() - 1);
        }
        // Example: 1040 / 5.5 * 7 entries is about 1323.6 px wide.
        viewMaxWidth = screenMaxWidth * 1.0f / ((float) maxCount + 0.5f) * (float) mList.size();
        processChartData();
        // The measured width depends on the entry count, so a fresh layout pass is needed as well
        // as a redraw.
        requestLayout();
        invalidate();
    }


    private void initPaint() {
        barPaint2 = new Paint();
        barPaint2.setAntiAlias(true);
        barPaint2.setColor(barColor2);

        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);


        dashPathPaint = new Paint();
        dashPathPaint.setAntiAlias(true);
        dashPathPaint.setStyle(Paint.Style.STROKE);
        dashPathPaint.setStrokeWidth(ArmsUtils.dip2px(context, 1.8f));
        dashPathPaint.setColor(dashLineColor);
        dashPathPaint.setPathEffect(new DashPathEffect(new float[]{10,10},0));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(ArmsUtils.dip2px(context, 0.3f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sizes are raw pixels; three locales get the smaller 20 px text.
        String locale = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        if ("it_IT".equalsIgnoreCase(locale) || "vi_VN".equalsIgnoreCase(locale) || "fr_FR".equalsIgnoreCase(locale)) {
        textPaint.setTextSize(20);
        }else {
            textPaint.setTextSize(30);
        }

        lineChartPaint = new Paint();
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeCap(Paint.Cap.ROUND);

        lineChartPaint.setStrokeWidth(ArmsUtils.dip2px(context, 2));

    }


    public int getTomorrowBarColor() {
        return tomorrowBarColor;
    }

    public void setTomorrowBarColor(int tomorrowBarColor) {
        this.tomorrowBarColor = tomorrowBarColor;
    }

    public boolean isChangeLastColor() {
        return isChangeLastColor;
    }

    public void setChangeLastColor(boolean changeLastColor) {
        isChangeLastColor = changeLastColor;
    }

    /**
     * Paints in this order: axis lines, bars, indicator, labels, then the line and its marker on
     * top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(CommonUtils.getColorById(R.color.bind_help_gray));
        // Draws a separator along the bottom edge in a different gray, then restores linePaint for
        // the axis and scale lines.
        canvas.drawLine(0, mHeight, viewMaxWidth, mHeight, linePaint);
        linePaint.setColor(lineColor);

        linePaint.setColor(lineColor);
        //X轴
        canvas.drawLine(0, xAxisY, viewMaxWidth, xAxisY, linePaint);
        /**刻度线*/
        drawScaleLine(canvas);
        /**画柱子*/
        drawRectData(canvas);
        //画指示器
        drawIndicator(canvas);
        //画x 轴描述
        drawXDes(canvas);
        //画折线
        if (isDrawLineChart && !barChartDataList.isEmpty()) {
            drawLineChart(canvas);
            // With the last entry excluded from the path, no marker is drawn while that entry is
            // selected.
            if (isChangeLastColor) {
                if (selectPos != rectFOneList.size() - 1) {
                    drawLineSelect(canvas);
                }
            }else {
                drawLineSelect(canvas);
            }

        }
    }

    /**
     * Scales the icon to a square half a bar wide and offsets it by a quarter bar, so it centers
     * on the selected point.
     */
    private void drawLineSelect(Canvas canvas) {
        Bitmap cMap = Bitmap.createScaledBitmap(lineChartSelectIcon, (int)(barWidth/2), (int)(barWidth/2), true);
        canvas.drawBitmap(cMap, rectFOneList.get(selectPos).centerX() - barWidth/4, xAxisY-barChartDataList.get(selectPos).getLineData() * lineRatio - barWidth/4, lineChartPaint);
    }

    /**
     * The gradient runs from the top-left toward the y of the lowest line point, shading the
     * stroke between the two colors.
     */
    private void drawLineChart(Canvas canvas) {
        LinearGradient gradient = new LinearGradient(0, 0, mWidth, minLineValueY, lineChartTopColor, lineChartBottomColor, Shader.TileMode.CLAMP);
        lineChartPaint.setShader(gradient);
        canvas.drawPath(lineChartPath, lineChartPaint);
    }

    /**
     * The three equal steps split barMaxHeight into thirds, so the top line sits at 0.2 * xAxisY,
     * level with the tallest bar.
     */
    private void drawScaleLine(Canvas canvas) {
        float d1 = xAxisY * (1.0f - marginTop) / 3.0f;
        float d2 = xAxisY * (1.0f - marginTop) / 3.0f;
        float d3 = xAxisY * (1.0f - marginTop) / 3.0f;

        canvas.drawLine(0, xAxisY - d3 , viewMaxWidth, xAxisY - d3 , linePaint);
        canvas.drawLine(0, xAxisY - d2 - d3 , viewMaxWidth, xAxisY - d2 - d3 , linePaint);
        canvas.drawLine(0, xAxisY - d1 - d2 - d3 , viewMaxWidth, xAxisY - d1 - d2 - d3 , linePaint);

    }

    /**
     * Only the first-value rectangles are painted; paint color and shader are reset for every bar
     * so a previous bar's state does not carry over.
     */
    private void drawRectData(Canvas canvas) {
        for (int i=0; i<rectFOneList.size(); i++) {
            //选中项
            if (i == selectPos) {
                // Either color at -1 selects the solid-color branch, which is the state before
                // setSelectBarGradientColor is called.
                if (barTopColor == -1 || barBottomColor == -1) {
                    barColor1 = CommonUtils.getColorById(R.color.d3_main_green);
                    barColor2 = CommonUtils.getColorById(R.color.cozy_wave_color_gray);
                    barPaint1.setShader(null);
                    barPaint2.setShader(null);
                    barPaint1.setColor(barColor1);
                    barPaint2.setColor(barColor2);
                }else {
                    barPaint1.setShader(selectLinearGradient);
                    barPaint2.setShader(selectLinearGradient);
                }
            }else {
                barPaint1.setShader(null);
                barPaint2.setShader(null);
                barColor1 = CommonUtils.getColorById(R.color.d3_chart_green);
                barColor2 = CommonUtils.getColorById(R.color.pop_ble_pw_gray);
                barPaint1.setColor(barColor1);
                barPaint2.setColor(barColor2);
            }




            //画user bar
            if (isChangeLastColor) {
                if (i == rectFOneList.size() - 1) {
                    if (i != selectPos) {
                        barPaint1.setColor(tomorrowBarColor);
                        canvas.drawRect(rectFOneList.get(i), barPaint1);
                        // Traces left, top and right edges only, leaving the bottom on the x-axis
                        // open.
                        Path path = new Path();
                        path.moveTo(rectFOneList.get(i).left, rectFOneList.get(i).bottom);
                        path.lineTo(rectFOneList.get(i).left, rectFOneList.get(i).top);
                        path.lineTo(rectFOneList.get(i).right, rectFOneList.get(i).top);
                        path.lineTo(rectFOneList.get(i).right, rectFOneList.get(i).bottom);
                        canvas.drawPath(path, dashPathPaint);
                    }else {
                        canvas.drawRect(rectFOneList.get(i), barPaint1);
                    }


                }else {
                    canvas.drawRect(rectFOneList.get(i), barPaint1);
                }

            }else {
                canvas.drawRect(rectFOneList.get(i), barPaint1);
            }

        }
    }

    /**
     * Labels are centered under their bars at the xAxisDesTop baseline, and the selected label
     * uses selectColor.
     */
    private void drawXDes(Canvas canvas) {
        for (int i=0; i<barChartDataList.size(); i++) {
            String str = barChartDataList.get(i).getxText();

            //画X轴描述
            if (i == selectPos) {
                textPaint.setColor(selectColor);
            }else {
                textPaint.setColor(textColor);
            }
            canvas.drawText(str, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
        }

    }

    /**
     * With an empty list the get throws and the catch skips the indicator.
     */
    private void drawIndicator(Canvas canvas) {
        try {
            linePaint.setColor(indicatorColor);
            RectF rectF = rectFOneList.get(selectPos);
            //选中项下方的三角形指示器
            Path mPath = new Path();
            mPath.moveTo(rectF.centerX(), indicatorTop);
            // tan(60°) * 15 is about 25.98, so the upward-pointing triangle is about 52 px wide
            // and 15 px tall with its apex at indicatorTop.
            double lineLen = Math.tan(Math.toRadians(60)) * indicatorHeight;
            mPath.lineTo((float) (rectF.centerX() - lineLen), indicatorTop+indicatorHeight);
            mPath.lineTo((float) (rectF.centerX() + lineLen), indicatorTop+indicatorHeight);
            mPath.close();
            canvas.drawPath(mPath, linePaint);
        }catch (Exception ex) {}


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact height the view falls back to 10 dp; with an exact spec it takes the
        // given size.
        if (hSpecMode == MeasureSpec.AT_MOST || hSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context, 10f);
        } else
        {
            mHeight = hSpecSize;
        }

        processChartData();

        // Width always comes from viewMaxWidth, so widthMeasureSpec is not consulted.
        setMeasuredDimension((int)viewMaxWidth, mHeight);
    }

    /**
     * Builds the layout bottom-up: for mHeight 400 and 22 px text, indicatorTop is 385,
     * xAxisDesTop 365, xAxisY 329 and barMaxHeight 263.2.
     */
    private void processChartData() {
        //指示器顶点基线
        indicatorTop = mHeight - ArmsUtils.dip2px(context, 0) - indicatorHeight;
        //XDes顶部基线
        text = context.getResources().getString(R.string.Today);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int xDesH = bounds.height();
        xAxisDesTop = indicatorTop - indicatorDistance;
        //X轴纵坐标
        xAxisY = xAxisDesTop - XAxisDistance - xDesH;
        //bar 最大高度
        barMaxHeight = xAxisY * (1.0f - marginTop);
        //二大数据比率
        int maxData = 1;
        // Finds the largest of both values across all entries, starting from 1.
        for (int i=0; i<barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getBarOneData() > maxData) {
                maxData = barChartDataList.get(i).getBarOneData();
            }
            if (barChartDataList.get(i).getBarTwoData() > maxData) {
                maxData = barChartDataList.get(i).getBarTwoData();
            }
        }
        // If every value is 1 or less, dividing by xAxisY gives a ratio of 0.8, so a value of 1
        // draws a bar under 1 px.
        if (maxData <= 1) {
            maxData = (int) xAxisY;
        }
        // Example: maxData 500 gives a ratio of 0.5264, so a value of 250 is 131.6 px tall with
        // its top at 197.4.
        float ratio = barMaxHeight / (float) maxData;

        //bar Rect
        rectFOneList.clear();
        rectFTwoList.clear();
        rectTouchList.clear();
        //bar width
        barWidth = viewMaxWidth / (float) (barChartDataList.size() * 2 + 1);
        //starX
        float tempBarX = barWidth;
        // Bars sit at odd slots of width barWidth, with equal gaps: bar i spans (2i+1) to (2i+2)
        // times barWidth. For example, 7 entries give 15 slots.
        for (int i=0; i<barChartDataList.size(); i++) {
            RectF rectFOne = new RectF(tempBarX, xAxisY - barChartDataList.get(i).getBarOneData() * ratio , tempBarX + barWidth, xAxisY);
            rectFOneList.add(rectFOne);
            // The tap area spans the bar's width from full-scale height down to the view bottom,
            // so it covers the labels and the indicator; the gaps between bars are not hit.
            RectF rectTouch = new RectF(tempBarX, xAxisY - (float) maxData * ratio, tempBarX + barWidth, mHeight);
            rectTouchList.add(rectTouch);
            tempBarX += barWidth * 2.0f;
        }
        tempBarX = barWidth;
        for (int i=0; i<barChartDataList.size(); i++) {
            RectF rectFTwo = new RectF(tempBarX, xAxisY - barChartDataList.get(i).getBarTwoData() * ratio , tempBarX + barWidth, xAxisY);
            rectFTwoList.add(rectFTwo);
            tempBarX += barWidth * 2.0f;
        }
        if (isDrawLineChart && !barChartDataList.isEmpty()) {
            int count;
            // Leaves the placeholder last entry out of the line when isChangeLastColor is set.
            if (isChangeLastColor) {
                count = barChartDataList.size() - 1;
            }else {
                count = barChartDataList.size();
            }
            minLineValueY = xAxisY;
            // Item 0 seeds the minimum; this block is skipped while the list is empty.
            minLineValue = barChartDataList.get(0).getLineData();
            int maxLineValue = 1;
            for (int i=0; i<count; i++) {
                if (barChartDataList.get(i).getLineData() > maxLineValue) {
                    maxLineValue = barChartDataList.get(i).getLineData();
                }
                if (barChartDataList.get(i).getLineData() < minLineValue) {
                    minLineValue = barChartDataList.get(i).getLineData();
                }
            }

            // Same fallback as maxData: values of 1 or less are scaled against xAxisY.
            if (maxLineValue <= 1) {
                maxLineValue = (int) xAxisY;
            }


            // Resets before rebuilding so repeated measure passes do not append duplicate
            // segments.
            lineChartPath.reset();
            lineRatio = barMaxHeight / (float) maxLineValue;


            for (int i=0; i<count; i++) {
                // Records the y of the smallest value for the gradient end; equal minima give the
                // same y.
                if (minLineValue == barChartDataList.get(i).getLineData()) {
                    minLineValueY = xAxisY - barChartDataList.get(i).getLineData() * lineRatio;
                }
                // Each point sits at its bar's center x, with the first point starting the path.
                if (i == 0) {
                    lineChartPath.moveTo(rectFOneList.get(i).centerX(),xAxisY - barChartDataList.get(i).getLineData() * lineRatio);
                }else {
                    lineChartPath.lineTo(rectFOneList.get(i).centerX(),xAxisY - barChartDataList.get(i).getLineData() * lineRatio);
                }
            }
        }

    }
    /**
     * The gradient spans y 0 to mHeight as known at call time, so calling this after layout
     * matches the measured height.
     */
    public void setSelectBarGradientColor(int topColor, int bottomColor) {
        this.barTopColor = topColor;
        this.barBottomColor = bottomColor;
        selectLinearGradient = new LinearGradient(0, 0, 0, mHeight, this.barTopColor, this.barBottomColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setBarColor2(int barColor2) {
        this.barColor2 = barColor2;
        invalidate();
    }

    public void setBarColor1(int barColor1) {
        this.barColor1 = barColor1;
        invalidate();
    }

    /**
     * Time and position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    long lastTime;
    float lastX;
    float lastY;
    private ChartOnClickListener chartOnClickListener;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                long newTime = System.currentTimeMillis();
                // A tap is an up within 600 ms of the down that has moved less than 50 px on each
                // axis.
                if (newTime - lastTime < 600) {
                    if (Math.abs(lastX - event.getX()) < 50 && Math.abs(lastY - event.getY()) < 50) {
                        for (int i=0; i<barChartDataList.size(); i++) {

                            // The first tap area containing the point selects that entry, notifies
                            // the listener and redraws; a tap in a gap changes nothing.
                            if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                                selectPos = i;
                                if (null != chartOnClickListener) {
                                    chartOnClickListener.onChartClick(i);
                                }
                                invalidate();
                                break;
                            }
                        }
                        lastTime = newTime;
                    }
                }
                return true;
        }


        // Other actions fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    //事件回调接口
    public interface ChartOnClickListener{
        /**
         * Receives the tapped entry's index after selectPos has already been set to it.
         */
        void onChartClick(int index);
    }
}
