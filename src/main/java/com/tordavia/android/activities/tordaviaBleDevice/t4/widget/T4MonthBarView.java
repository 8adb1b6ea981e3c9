/*
 * Draws a one-page bar chart of K3BarChartData in green, with one bar per item at steps of a
 * seventh of the view width, date labels below, and a triangle under the selected bar.
 * fillDataPath turns barChartDataList into two parallel lists: rectFOneList holds the drawn bars
 * and rectTouchList holds full-height tap areas. It also selects the last item. drawIndicator and
 * setClickEvent index those lists by selectPosition, so fillDataPath must run on the current data
 * before they do. A tap changes the selection, reports the tapped bar to the listener and redraws.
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
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4MonthBarView extends BaseBarView<K3BarChartData> {
    public T4MonthBarView(Context context) {
        super(context);
    }

    public T4MonthBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T4MonthBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        return R.color.k3_line_gray;
    }

    @Override
    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }

    @Override
    public float getIndicatorHeight() {
        return ArmsUtils.dip2px(mContext, 4);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 4);
    }

    @Override
    public void changeWidth(int width) {
        viewMaxWidth = width;
        viewTotalWidth = pageSize * width;
    }

    /**
     * Each page has eight points, and adjoining pages share one edge point: one page gives 8, two
     * pages give 16 - 1 = 15.
     */
    @Override
    public int getxAxisPointCount() {
        return pageSize * 8 - (pageSize - 1);
    }

    @Override
    public String getTextSample() {
        return mContext.getResources().getString(R.string.Today);
    }


    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext, 6);
    }

    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext, 2);
    }

    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9);
    }

    /**
     * The first bar starts 5dp from the left, and each next one sits viewMaxWidth / 7 further
     * right. With 700 px of width, the left edges fall at 5dp, 5dp + 100, 5dp + 200 and so on.
     */
    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();

        leftStart = ArmsUtils.dip2px(mContext, 5);
        barWidth = ArmsUtils.dip2px(mContext, 20);//柱子宽度

        float yAxisY = xAxisY - chartPaddingTop;
        yAxisSpacingHeight = yAxisY / 4;//y轴每个点之间的距离
        // Four steps of (xAxisY - chartPaddingTop) / 4 up from the axis land back on
        // chartPaddingTop, so tempStartY is the chart top.
        float tempStartY = xAxisY - yAxisSpacingHeight * 4;

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);

            // The bar top is the chart top plus the empty share of barHeight. For example,
            // barHeight 100, top 6 and a value of 25 out of a max of 100 give 0.75 * 100 + 6 = 81.
            float rectStartY = (1 - barChartData.getYValue() * 1.0f / maxValue) * barHeight + tempStartY;

            // Bars shorter than minH are raised to exactly minH so small values stay visible. With
            // barHeight 100, top 6 and minH 4, a value of 1 gives 105, which is past 102, so the
            // top becomes 102.
            if (rectStartY > (barHeight + tempStartY - minH)) {
                rectFOneList.add(new RectF(leftStart, barHeight + tempStartY - minH, leftStart + barWidth, xAxisY));
            } else {
                rectFOneList.add(new RectF(leftStart, (1 - barChartData.getYValue() * 1.0f / maxValue) * barHeight + tempStartY, leftStart + barWidth, xAxisY));
            }

            // The tap area spans the whole column from chart top to axis, so a tap above a short
            // bar still hits it.
            rectTouchList.add(new RectF(leftStart, tempStartY, leftStart + barWidth, xAxisY));

            leftStart = leftStart + viewMaxWidth / 7f;

            // The last item is selected each time the bars are rebuilt; an empty list leaves
            // selectPosition unchanged.
            if (i == barChartDataList.size() - 1) {
                selectPosition = i;
            }
        }
    }

    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext, 12);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        // Labels use the same seventh-of-width step as the bars, and xIndex keeps counting across
        // pages.
        float x = viewMaxWidth / 7f;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            int xIndex = 0;
            for (int pageIndex = 0; pageIndex < pageSize; pageIndex++) {
                for (int i = 0; i < barChartDataList.size(); i++) {
                    String dateDesc = K3Utils.getDateDesc(mContext, barChartDataList.get(i).getXText());
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(dateDesc, 0, dateDesc.length(), bounds);
                    textPaint.setTextSize(getXAxisTextSize());
                    textPaint.setColor(textColor);
                    // Only the selected label on the middle page takes the main color. The shared
                    // paint is reset to textColor for every label, so the highlight never carries
                    // over.
                    if (pageIndex == middlePageIndex && i == selectPosition) {
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    }
                    canvas.drawText(dateDesc,
                            xIndex * x + bounds.centerX() + ArmsUtils.dip2px(mContext, 4),
                            xAxisDescBottomY,
                            textPaint);
                    xIndex++;
                }
            }
        }
    }

    /**
     * The triangle points up, with its apex indicatorHeight above the bottom padding and its base
     * on it. The half-width is tan(60°) ≈ 1.73 times the height, so an 8 px height gives a base
     * about 27.7 px wide, centred on the selected bar.
     */
    @Override
    public void drawIndicator(Canvas canvas) {
        if (rectFOneList.size() > 0) {
            RectF oneRectF = rectFOneList.get(selectPosition);

            Path trianglePath2 = new Path();
            trianglePath2.moveTo(oneRectF.centerX(), viewHeight - chartPaddingBottom - indicatorHeight);//指定在哪儿画三角形

            //计算偏移量
            double xThree2 = Math.tan(Math.toRadians(60)) * indicatorHeight;

            trianglePath2.lineTo((float) (oneRectF.centerX() - xThree2), viewHeight - chartPaddingBottom - indicatorHeight + indicatorHeight);
            trianglePath2.lineTo((float) (oneRectF.centerX() + xThree2), viewHeight - chartPaddingBottom - indicatorHeight + indicatorHeight);// 从A到B
            trianglePath2.close();
            canvas.drawPath(trianglePath2, barMainPaint);
        }
    }

    /**
     * Holds 1 to 6, leaving only indices 0 and 7 of the eight x-axis points out of the list.
     */
    @Override
    public List<Integer> getInvaildVerticalLine() {
        List<Integer> invaildVerticalLine = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            invaildVerticalLine.add(i);
        }
        return invaildVerticalLine;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * The first tap rect containing the point wins. The listener gets the index, the column's left
     * and right edges, and a y 2.5dp above the bar top. A tap outside every column changes nothing
     * and triggers no redraw.
     */
    @Override
    public void setClickEvent(int clickX, int clickY) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (rectTouchList.get(i).contains(clickX, clickY)) {
                selectPosition = i;
                if (chartOnClickListener != null) {
                    chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                }
                invalidate();
                break;
            }
        }
    }

    @Override
    public boolean getMoveListener() {
        return false;
    }

    @Override
    public boolean getDrawXHelpLine() {
        return false;
    }
}
