/*
 * Draws a one-day bar chart on top of BaseBarView. Each bar is placed across the width by its x
 * value in seconds of the day, and its height comes from its y value against the chart maximum.
 * fillDataPath turns barChartDataList into rectangles in rectFOneList, and drawXDesc writes seven
 * hour labels from 0 to 24 in steps of 4. The other overrides give the base class colour
 * resources, paddings and flags: one page, no move listener, no x helper lines, and a zero-size
 * indicator that draws nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4DayBarView extends BaseBarView<T4BarData> {
    
    /**
     * Hour labels from 0 to 24 in steps of 4, each followed by the localized short hour unit; the
     * first one starts with a non-breaking space. All three constructors build the same array.
     */
    public String[] hours;
    
    public T4DayBarView(Context context) {
        super(context);
        // mContext is read right after super returns, so the base constructor must already have
        // set it.
        hours = new String[]{"\u00a00" + mContext.getResources().getString(R.string.Unit_hours_short),
                "4" + mContext.getResources().getString(R.string.Unit_hours_short),
                "8" + mContext.getResources().getString(R.string.Unit_hours_short),
                "12" + mContext.getResources().getString(R.string.Unit_hours_short),
                "16" + mContext.getResources().getString(R.string.Unit_hours_short),
                "20" + mContext.getResources().getString(R.string.Unit_hours_short),
                "24" + mContext.getResources().getString(R.string.Unit_hours_short)};
    }
    
    public T4DayBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hours = new String[]{"\u00a00" + mContext.getResources().getString(R.string.Unit_hours_short),
                "4" + mContext.getResources().getString(R.string.Unit_hours_short),
                "8" + mContext.getResources().getString(R.string.Unit_hours_short),
                "12" + mContext.getResources().getString(R.string.Unit_hours_short),
                "16" + mContext.getResources().getString(R.string.Unit_hours_short),
                "20" + mContext.getResources().getString(R.string.Unit_hours_short),
                "24" + mContext.getResources().getString(R.string.Unit_hours_short)};
    }
    
    public T4DayBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hours = new String[]{"\u00a00" + mContext.getResources().getString(R.string.Unit_hours_short),
                "4" + mContext.getResources().getString(R.string.Unit_hours_short),
                "8" + mContext.getResources().getString(R.string.Unit_hours_short),
                "12" + mContext.getResources().getString(R.string.Unit_hours_short),
                "16" + mContext.getResources().getString(R.string.Unit_hours_short),
                "20" + mContext.getResources().getString(R.string.Unit_hours_short),
                "24" + mContext.getResources().getString(R.string.Unit_hours_short)};
    }
    
    @Override
    public int getMainPaintColor() {
        // Returns a color resource id, not a color value; the main paint and the light paint both
        // use the same blue.
        return R.color.t4_main_blue;
    }
    
    @Override
    public int getLightPaintColor() {
        return R.color.t4_main_blue;
    }
    
    @Override
    public int getAxisLinePaintColor() {
        return R.color.k3_line_gray;
    }
    
    @Override
    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }
    
    @Override
    public float getIndicatorHeight() {
        // Zero height here and zero top margin below mean the indicator takes no room, and
        // drawIndicator is empty to match.
        return ArmsUtils.dip2px(mContext, 0);
    }
    
    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 0);
    }
    
    @Override
    public void changeWidth(int padding) {
        // The argument is used as the width of one page, and the total width is that width times
        // pageSize; for example, 600 px with one page gives 600.
        viewMaxWidth = padding;
        viewTotalWidth = padding * pageSize;
    }
    
    /**
     * 获取文本样本
     *
     * @return
     */
    @Override
    public String getTextSample() {
        return "24:00";
    }
    
    /**
     * 获取图表左右上下空隙
     * 默认情况下上下左右是相同的
     * 如果某个方向特殊，则子类实现并返回
     *
     * @return
     */
    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext, 6);
    }
    
    /**
     * 获取图表左右上下空隙
     * 默认情况下上下左右是相同的
     * 如果某个方向特殊，则子类实现并返回
     *
     * @return
     */
    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext, 2);
    }
    
    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9);
    }
    
    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        
        // Bars here are always 2 dp wide, whatever barWidth held before.
        barWidth = ArmsUtils.dip2px(mContext, 2);//默认使用barWidth
        
        // The span between the x axis and the top padding is split into four equal grid gaps.
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4.0f;//y坐标轴间隙高度
        
        // Four gaps above xAxisY equals chartPaddingTop, so this is where the top of a full-height
        // bar sits.
        float firstY = xAxisY - 4 * yAxisSpacingHeight;//第一个bar的y值
        
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barData = barChartDataList.get(i);
            float sumSecond = barData.getXValue();
            
            // The x value is read as seconds since midnight: 43200 s (noon) out of 86400 s, with
            // viewMaxWidth 600, gives a left edge of 300. The result is cut to an int and also
            // stored in leftStart.
            leftStart = (int) (sumSecond * 1.0f / (24 * 60 * 60) * viewMaxWidth);
            float left = leftStart;
            // A y value equal to maxValue puts the top at firstY, half of maxValue puts it
            // barHeight / 2 lower, and zero puts it barHeight below firstY.
            float top = (1.0f - barData.getYValue() * 1.0f / maxValue) * barHeight + firstY;
            
            // Each bar runs from its top down to the x axis; this loop fills only rectFOneList.
            rectFOneList.add(new RectF(left, top, left + barWidth, xAxisY));
        }
    }
    
    @Override
    public int getXAxisTextSize() {
        return (int) ArmsUtils.dip2px(mContext, 12);
    }
    
    @Override
    public void drawXDesc(Canvas canvas) {
        Rect textRect = new Rect();
        // Seven labels sit across six equal gaps; with viewMaxWidth 600, each gap is 100 px.
        float pointWidth = viewMaxWidth / 6.0f;
        int pointCount = 0;
        float increaseX = 0;
        for (int i = 0; i < 7; i++) {
            String desc = i * 4 + mContext.getResources().getString(R.string.Unit_hours_short);
            textPaint.setTextSize(getXAxisTextSize());
            if (i == 0) {
                textPaint.getTextBounds(desc, 0, desc.length(), textRect);
                // The first label is moved right by half its text width so it does not start left
                // of the chart.
                canvas.drawText(desc, textRect.centerX() + increaseX, getXAxisMarginTop(), textPaint);
            } else if (i == 6) {
                textPaint.getTextBounds(desc, 0, desc.length(), textRect);
                // By the last pass pointCount is 6, so this is the full width, 600 in the example.
                increaseX = pointCount * pointWidth;
                // The last label is moved left by half its text width so it ends near the right
                // edge.
                canvas.drawText(desc, increaseX - textRect.centerX(), getXAxisMarginTop(), textPaint);
            } else {
                // The middle labels are drawn at x = 100, 200, 300, 400 and 500 in the example.
                canvas.drawText(desc, pointCount * pointWidth, getXAxisMarginTop(), textPaint);
            }
            
            // increaseX stays 0 until the last pass, so pointCount goes up once on each of passes
            // 0 to 5 and is exactly 6 when the last label's x is computed.
            if (increaseX != 0) {
                if (i != 0) {
                    pointCount++;
                }
            } else {
                pointCount++;
            }
        }
    }
    
    @Override
    public List<Integer> getInvaildVerticalLine() {
        // Returns point indices 0 and 6, the two ends of the seven x-axis points given by
        // getxAxisPointCount.
        List<Integer> temp = new ArrayList<>();
        temp.add(0);
        temp.add(6);
        return temp;
    }
    
    @Override
    public void setClickEvent(int position, int type) {
    
    }
    
    @Override
    public int getPageSize() {
        return 1;
    }
    
    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }
    
    @Override
    public boolean getMoveListener() {
        return false;
    }
    
    @Override
    public int getxAxisPointCount() {
        return 7;
    }
    
    @Override
    public boolean getDrawXHelpLine() {
        return false;
    }
    
    @Override
    public void drawIndicator(Canvas canvas) {

    }
}
