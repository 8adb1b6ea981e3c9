/*
 * Converts T4BarChartData into T4BarData and lays the bars out on the middle of three page-wide
 * sections of the base chart. fillDataPath builds the bar and touch rectangles, drawXDesc labels
 * each cell, and drawIndicator puts a triangle under the selected bar. setClickEvent maps a tap on
 * the visible page to a bar. Widths are taken in changeWidth only while needChangeWidth is set.
 * setTimeData has to be called before setBarChartDataList, because the value is chosen during
 * conversion.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.BarChartViewPager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T4 toilet bar chart, three pages wide with the data on the middle page (see
 * InterceptHorizontalScrollView). Each bar shows a period's toilet times, or its total time when
 * setTimeData(true); maxCount bars fit on one page.
 */
public class T4BarView extends BarChartViewPager<T4BarData> {

    /**
     * One-shot flag that changeWidth clears after its first use.
     */
    private boolean needChangeWidth;
    private OnWidthMeasureFinish onWidthMeasureFinish;
    private boolean timeData;
    /**
     * Zero or less means the default of 7 bars per page, through count().
     */
    private int maxCount;
    /**
     * Zero or less falls back to 12 dp in getXAxisTextSize.
     */
    private int textSize;

    public T4BarView(Context context) {
        super(context);
    }

    public T4BarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T4BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnWidthMeasureFinish {
        void finish(int widthSize);
    }

    /**
     * The next measure reports the width of one page to the callback, once.
     */
    public void setNeedChangeWidth(boolean needChangeWidth, OnWidthMeasureFinish onWidthMeasureFinish) {
        this.needChangeWidth = needChangeWidth;
        this.onWidthMeasureFinish = onWidthMeasureFinish;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * True: bars show the total time; false: the number of times.
     */
    public void setTimeData(boolean timeData) {
        this.timeData = timeData;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setSelectPosition(int position) {
        // Positions outside the list are ignored and cause no redraw.
        if (position >= 0 && position < barChartDataList.size()) {
            selectPosition = position;
            invalidate();
        }
    }

    /**
     * xTime is the bar's place in the period and its label.
     */
    public void setBarChartDataList(List<T4BarChartData> dataList, int xType) {
        List<T4BarData> bars = new ArrayList<>();
        for (T4BarChartData data : dataList) {
            // timeData is read at conversion time, so changing it later does not alter bars
            // already built. The label is the xTime as text; for example, 14 gives "14".
            bars.add(new T4BarData(data.getxTime(), timeData ? data.getPetTotalTime() : data.getPetTimes(),
                    String.valueOf(data.getxTime())));
        }
        setBarChartDataList(bars);
    }

    private int count() {
        return maxCount > 0 ? maxCount : 7;
    }

    @Override
    public int getMainPaintColor() {
        return R.color.k3_barchart_main_green;
    }

    @Override
    public int getLightPaintColor() {
        return R.color.k3_barchart_light_green;
    }

    @Override
    public int getAxisLinePaintColor() {
        return R.color.t4_line_gray;
    }

    @Override
    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }

    @Override
    public int getPageSize() {
        return 3;
    }

    @Override
    public int getXAxisTextSize() {
        return textSize > 0 ? textSize : ArmsUtils.dip2px(mContext, 12f);
    }

    @Override
    public int getxAxisPointCount() {
        // Adjacent pages share a boundary point. With 7 bars and 3 pages this gives 8 * 3 - 2 = 22
        // points.
        return (count() + 1) * getPageSize() - (getPageSize() - 1);
    }

    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9f);
    }

    @Override
    public String getTextSample() {
        return "00";
    }

    @Override
    public void changeWidth(int widthSize) {
        // After the first report, later measures leave viewMaxWidth and viewTotalWidth (three
        // pages) unchanged.
        if (needChangeWidth) {
            viewMaxWidth = widthSize;
            viewTotalWidth = widthSize * getPageSize();
            if (onWidthMeasureFinish != null) {
                onWidthMeasureFinish.finish(widthSize);
            }
            needChangeWidth = false;
        }
    }

    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext, 6f);
    }

    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext, 2f);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 4);
    }

    @Override
    public float getIndicatorHeight() {
        return ArmsUtils.dip2px(mContext, 4);
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        // This guard skips drawing when the rectangles are not yet built, or hold fewer entries
        // than the selection.
        if (selectPosition < rectFOneList.size()) {
            RectF rectF = rectFOneList.get(selectPosition);
            // The triangle's apex sits at baseY, with a base 2 * indicatorHeight wide one
            // indicatorHeight lower, inside the bottom padding area.
            float baseY = viewHeight - chartPaddingBottom - indicatorHeight;
            Path path = new Path();
            path.moveTo(rectF.centerX(), baseY);
            path.lineTo(rectF.centerX() - indicatorHeight, baseY + indicatorHeight);
            path.lineTo(rectF.centerX() + indicatorHeight, baseY + indicatorHeight);
            path.close();
            canvas.drawPath(path, barMainPaint);
        }
    }

    /**
     * Bars sit on the middle page, one per 1/maxCount of its width; a small value keeps the
     * minimum height. The last bar starts selected.
     */
    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        // With a 700 px page and 7 bars, cell is 100 px. barWidth is the smaller of 20 dp and 60
        // px, and leftStart centres the bar in its cell.
        float cell = viewMaxWidth / count();
        barWidth = Math.min(ArmsUtils.dip2px(mContext, 20f), cell * 0.6f);
        leftStart = (cell - barWidth) / 2;
        // The chart height is split into 4 grid steps, which puts chartY back at chartPaddingTop.
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        float chartY = xAxisY - yAxisSpacingHeight * 4;
        for (int i = 0; i < barChartDataList.size(); i++) {
            // Adding one page width places bar i in cell i of the middle page.
            float left = viewMaxWidth + leftStart + cell * i;
            // A value equal to maxValue puts the top at chartY, and 0 puts it at chartY +
            // barHeight.
            float top = chartY + (1 - barChartDataList.get(i).getYValue() * 1.0f / maxValue) * barHeight;
            // Capping the top keeps every bar at least minH above the chartY + barHeight line.
            rectFOneList.add(new RectF(left, Math.min(top, chartY + barHeight - minH), left + barWidth, xAxisY));
            // The touch area spans the whole chart height, so tapping above a short bar still
            // selects it.
            rectTouchList.add(new RectF(left, chartY, left + barWidth, xAxisY));
        }
        // An empty list gives 0.
        selectPosition = Math.max(0, barChartDataList.size() - 1);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        float cell = viewMaxWidth / count();
        textPaint.setTextSize(getXAxisTextSize());
        for (int i = 0; i < barChartDataList.size(); i++) {
            String desc = barChartDataList.get(i).getXText();
            Rect bounds = new Rect();
            textPaint.getTextBounds(desc, 0, desc.length(), bounds);
            // The selected bar's label takes the main bar colour; all other labels use textColor.
            textPaint.setColor(i == selectPosition ? CommonUtils.getColorById(getMainPaintColor()) : textColor);
            canvas.drawText(desc, viewMaxWidth + cell * i + cell / 2, xAxisDescBottomY, textPaint);
        }
    }

    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * x is on the visible (middle) page, so it is shifted by one page for the hit test. The
     * listener gets the bar's horizontal span and a y just above its top.
     */
    @Override
    public void setClickEvent(int x, int y) {
        for (int i = 0; i < rectTouchList.size(); i++) {
            RectF touch = rectTouchList.get(i);
            // For example, with a 700 px page, a tap at x 150 is tested at 850, which falls in
            // cell 1. Touch areas cover only the bar width, so a tap between bars hits nothing.
            if (touch.contains(x + viewMaxWidth, y)) {
                selectPosition = i;
                if (chartOnClickListener != null) {
                    // left and right are in full-content coordinates, one page to the right of the
                    // visible page.
                    chartOnClickListener.onChartClick(i, (int) touch.left, (int) touch.right,
                            (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                }
                invalidate();
                return;
            }
        }
        // A miss tells the listener to clear its selection, but selectPosition keeps its old
        // value.
        if (chartOnClickListener != null) {
            chartOnClickListener.clearSelection();
        }
    }
}
