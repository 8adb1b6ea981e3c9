/*
 * Draws a one-day line chart: a horizontal axis near the bottom, seven hour labels under it, four
 * dashed grid lines above it, and the data as gradient-shaded fills under stroked lines.
 * setBarChartDataList stores the values and onMeasure supplies the size, and both call
 * processChartData. That method lays out the axis from the view height and turns the values into
 * one stroke path and one closed fill path per run of non-negative entries, kept in lineList and
 * lineRectList. onDraw only paints those stored paths plus the axis, labels and grid, so a change
 * to data or size must go through processChartData before it shows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class P3TodayLineChartView extends View {


    private int mWidth;
    private int mHeight;
    private Context context;

    /**
     * Stroke color of the data line. setXAxisColor replaces it on linePaint, not on the axis,
     * which onDraw paints in the dotted-line gray.
     */
    private int lineColor = CommonUtils.getColorById(R.color.p3_today_line_orange);
    private int textColor = CommonUtils.getColorById(R.color.p3_today_trend_text_gray);
    private int textSize = 23;
    private float barMaxHeight;
    /**
     * Fraction of the space above the axis left empty over the scale top: with the axis at y 135,
     * the scale top sits 135 * 0.9 = 121.5 px above it.
     */
    private float marginTop = 0.1f;
    /**
     * indicatorHeight, indicatorDistance and XAxisDistance are pixel gaps that processChartData
     * subtracts from the view height to place the label baseline and the axis.
     */
    private float indicatorHeight = 15;
    private float indicatorDistance = 20;
    private float XAxisDistance = 14;
    private int barMaxWidth;
    /**
     * One plotted point per entry, spread evenly across the width; a negative entry marks a gap
     * between runs.
     */
    private List<Integer> lineChartDataList = new ArrayList<>();
    private Paint linePaint;
    private Paint lineRectPaint;

    private Paint textPaint;
    /**
     * Bounds of the last hour label, measured in init and setTextSize; drawXDes uses its width so
     * the last label ends at the right edge.
     */
    private Rect textRect;
    private Paint dottedLinePaint;
    /**
     * Filled by processChartData with one path per run of non-negative values and read by
     * drawLineChart; lineRectList holds the matching closed fill paths.
     */
    private List<Path> lineList = new ArrayList<>();
    private List<Path> lineRectList = new ArrayList<>();

    private String text;

    private float indicatorTop = 0;
    private float xAxisDesTop = 0;
    private float xAxisY = 0;

    private int barTopColor = 0xFFFBB187;
    /**
     * Its alpha byte is zero, so the fill fades from barTopColor at the top of the view to
     * transparent at the axis.
     */
    private int barBottomColor = 0x00FD7E35;


    private List<String> timeListIndex = new ArrayList<>();

    public P3TodayLineChartView(Context context) {
        this(context, null);
        init(context);
    }

    public P3TodayLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public P3TodayLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化画笔
        setTimeIndex();
        initPaint();
        textRect = new Rect();
        // Measuring the last label needs the labels from setTimeIndex and the paint from
        // initPaint, so this step must come after both.
        textPaint.getTextBounds(timeListIndex.get(timeListIndex.size() - 1), 0, timeListIndex.get(timeListIndex.size() - 1).length(), textRect);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setXAxisColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    /**
     * Empty input is padded in place with 96 entries of -1, which adds to the caller's own list;
     * since every entry is negative, processChartData builds no paths and only axis, grid and
     * labels are drawn.
     */
    public void setBarChartDataList(List<Integer> BarChartDataList) {

        if (BarChartDataList.size() == 0) {

            for (int i = 0; i < 96; i++) {
                BarChartDataList.add(-1);
            }

        }
        // Copies the entries, so later adds or removes on the caller's list do not reach the chart
        // until this is called again.
        this.lineChartDataList.clear();
        this.lineChartDataList.addAll(BarChartDataList);

        // Before the first measure mWidth and mHeight are 0, so this pass gives placeholder
        // geometry; requestLayout leads onMeasure to rebuild it with the real size.
        processChartData();
        requestLayout();
        invalidate();
    }

    private void initPaint() {
        linePaint = new Paint();
        // 抗锯齿效果
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        lineRectPaint = new Paint();
        // 抗锯齿效果
        lineRectPaint.setAntiAlias(true);
        lineRectPaint.setStrokeWidth(4);
        lineRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lineRectPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化文本画笔
        textPaint = new Paint();
        // 抗锯齿效果
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        dottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedLinePaint.setColor(getResources().getColor(R.color.p3_today_trend_dotted_line_gray));
        dottedLinePaint.setStrokeWidth(2); // 设置虚线宽度
        // Dashes are 12 px drawn, then 8 px skipped, starting at phase 0.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0)); // 设置虚线模式


    }
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // 轴
        textPaint.setColor(getResources().getColor(R.color.p3_today_trend_dotted_line_gray));
        // Borrows textPaint, recolored gray, for the axis; drawXDes sets it back to textColor
        // before drawing the labels.
        canvas.drawLine(0, xAxisY, mWidth, xAxisY, textPaint);
        // 画x轴文字
        drawXDes(canvas);

        drawDottedLine(canvas);

        drawLineChart(canvas);

    }

    private void drawDottedLine(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The top line sits at y 1 rather than 0, which keeps the 2 px stroke inside the view; the
        // others split the space above the axis into quarters, so an axis at 135 gives lines at 1,
        // 33.75, 67.5 and 101.25.
        canvas.drawLine(0, 1, getWidth(), 1, dottedLinePaint);
        canvas.drawLine(0, xAxisY/4, getWidth(), xAxisY/4, dottedLinePaint);
        canvas.drawLine(0, xAxisY/2, getWidth(), xAxisY/2, dottedLinePaint);
        canvas.drawLine(0, xAxisY * 3 / 4, getWidth(), xAxisY * 3 / 4, dottedLinePaint);


    }



    private void drawLineChart(Canvas canvas) {
        lineRectPaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        // 创建线性渐变着色器
        LinearGradient linearGradient = new LinearGradient(0, xAxisY, 0, 0, barBottomColor, barTopColor, Shader.TileMode.CLAMP);
        // 设置渐变着色器到画笔
        lineRectPaint.setShader(linearGradient);

        // Fills are drawn first so the strokes are painted over their upper edges.
        for (Path fillPath : lineRectList) {
            canvas.drawPath(fillPath, lineRectPaint);
        }

        for (Path linePath : lineList) {
            canvas.drawPath(linePath, linePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content and unspecified heights fall back to 10dp; the width is taken from the spec
        // in every mode, so an unspecified width may be 0.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            mHeight = heightSize;
        }
        mWidth = widthSize;
        barMaxWidth = mWidth;
        // Recomputes axis position and paths for the new size before the next draw.
        processChartData();
        setMeasuredDimension(mWidth, mHeight);
    }


    public int getTextColor() {
        return textColor;
    }

    /**
     * drawXDes reads textColor on every draw, so a redraw is enough.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * 画x轴文字
     *
     * @param canvas
     */
    private void drawXDes(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        for (int i = 0; i < timeListIndex.size(); i++) {
            // Integer arithmetic splits the width left over after the last label into six equal
            // gaps: width 1000 and a 40 px label give 960 / 6 = 160, labels at x 0, 160, …, 960,
            // the last ending at 1000; width 1003 truncates 963 / 6 to 160 as well, leaving 3 px
            // at the right.
            canvas.drawText(timeListIndex.get(i), (barMaxWidth - textRect.width()) / (timeListIndex.size() - 1) * i, xAxisDesTop, textPaint);
        }

    }

    private void processChartData() {

        // Layout runs bottom-up from mHeight: indicatorTop, then the label baseline xAxisDesTop,
        // then the axis xAxisY above the text height. A height of 200 and a 20 px text height give
        // 185, 169 and 135.
        indicatorTop = mHeight - ArmsUtils.dip2px(context, 0) - indicatorHeight;

        // The R.string.Today text is only measured here, for its height, to leave room for the
        // labels below the axis.
        this.text = context.getResources().getString(R.string.Today);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();

        xAxisDesTop = indicatorTop - indicatorDistance + 4;

        xAxisY = xAxisDesTop - XAxisDistance - textHeight;

        // 柱形图最大高度
        barMaxHeight = xAxisY * (1 - marginTop);

        // 柱的最大值
        int maxValue = 1;
        for (int i = 0; i < lineChartDataList.size(); i++) {

            if (lineChartDataList.get(i) > maxValue) {
                maxValue = lineChartDataList.get(i);
            }
        }
        // The scale top is the largest value but never below 100000, so small values stay low.
        // With barMaxHeight 121.5, ratio is 0.001215 and a value of 50000 sits 60.75 px above an
        // axis at 135, at y 74.25.
        maxValue = maxValue > 100000 ? maxValue : 100000;


        float ratio = barMaxHeight / maxValue;


        lineList.clear();
        lineRectList.clear();

        // Points sit at step * j, so the last lands one step short of the right edge: width 960
        // and 96 values give step 10 and a last x of 950. The size check avoids dividing by 0 for
        // an empty list.
        float step = mWidth * 1F / (lineChartDataList.size() == 0 ? 1 : lineChartDataList.size());

        // 负值把数据分成多段，每段单独成一条路径
        for (int i = 0; i < lineChartDataList.size() - 1; ) {
            // endFlag ends up as the start index of the next run: one past the negative entry that
            // stopped this run, or the list size when the run reached the end.
            int endFlag = i;
            // 填充路径
            Path fillPath = new Path();
            // 线条路径
            Path linePath = new Path();

            for (int j = i; j < lineChartDataList.size(); j++) {

                // The negative entry itself is skipped; consecutive negatives give empty paths
                // that are discarded, moving i on by one each time.
                if (lineChartDataList.get(j) < 0) {
                    endFlag = j + 1;
                    break;
                }
                // endFlag stops just past the last index. A segment that runs to the end of the
                // list therefore leaves i there, and the outer loop ends.
                if (endFlag < lineChartDataList.size()) {
                    endFlag++;
                }

                if (fillPath.isEmpty()) {
                    // The first point of a run starts the fill on the axis and rises to the value,
                    // so the fill's left edge is vertical.
                    fillPath.moveTo(step * j, xAxisY);
                    fillPath.lineTo(step * j, xAxisY - lineChartDataList.get(j) * ratio);
                    linePath.moveTo(step * j, xAxisY - lineChartDataList.get(j) * ratio);
                } else {
                    fillPath.lineTo(step * j, xAxisY - lineChartDataList.get(j) * ratio);
                    linePath.lineTo(step * j, xAxisY - lineChartDataList.get(j) * ratio);
                }
            }

            if (!fillPath.isEmpty()) {
                // Closes the fill down to the axis at index endFlag - 1: for [5, 7, -1] that is
                // index 2, where the negative entry sits, one step past the last point; for a run
                // that reaches the end it is the last index.
                fillPath.lineTo(step * (endFlag - 1), xAxisY);
                fillPath.close();
                lineRectList.add(fillPath);
            }

            if (!linePath.isEmpty()) {
                lineList.add(linePath);
            }
            i = endFlag;
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        // Re-measures the last label so drawXDes spacing follows the new size; the axis offset,
        // which comes from text height in processChartData, changes only at the next measure or
        // data update.
        textPaint.getTextBounds(timeListIndex.get(timeListIndex.size() - 1), 0, timeListIndex.get(timeListIndex.size() - 1).length(), textRect);
        invalidate();
    }

    private void setTimeIndex() {
        timeListIndex.clear();
        // Seven labels, every four hours from 0 to 24, each followed by the short hour unit; the
        // first one begins with a no-break space.
        timeListIndex.add("\u00a00" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("4" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("8" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("12" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("16" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("20" + context.getResources().getString(R.string.Unit_hour_short));
        timeListIndex.add("24" + context.getResources().getString(R.string.Unit_hour_short));
    }


}
