/*
 * Draws a one-page bar chart of K3BarChartData in blue, with one bar per item spaced a seventh of
 * the view width apart, date labels under the axis, and an upward triangle under the selected bar.
 * fillDataPath rebuilds the drawn-bar list rectFOneList and the tap list rectTouchList from
 * barChartDataList, and selects the last item. drawIndicator and setClickEvent read those lists at
 * selectPosition, so fillDataPath has to run on the current data first. A tap updates the
 * selection, tells the listener and redraws.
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

public class T4WeekBarView extends BaseBarView<K3BarChartData> {


    public T4WeekBarView(Context context) {
        super(context);
    }

    public T4WeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T4WeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The color getters return resource ids rather than color values. Main and light are the same
     * blue, so bars and the highlighted label share one color.
     */
    @Override
    public int getMainPaintColor() {
        return R.color.t4_main_blue;
    }

    @Override
    public int getLightPaintColor() {
        return R.color.t4_main_blue;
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
    public float getIndicatorHeight() {
        return ArmsUtils.dip2px(mContext,4);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext,4);
    }

    @Override
    public void changeWidth(int width) {
        this.viewMaxWidth = width;
        this.viewTotalWidth = pageSize * width;
    }
    @Override
    public int getxAxisPointCount() {
        // Gives eight points for one page. Each further page adds seven, because neighbouring
        // pages share an edge point: 2 pages give 15.
        return pageSize * 8 - (pageSize - 1);
    }

    @Override
    public String getTextSample() {
        return mContext.getResources().getString(R.string.Today);
    }


    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext,6);
    }

    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext,2);
    }

    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext,9);
    }

    /**
     * The first left edge is 5dp, and each next one is viewMaxWidth / 7 further on. With 1050 px
     * of width, the bars start at 5dp, 5dp + 150, 5dp + 300 and so on.
     */
    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();

        leftStart = ArmsUtils.dip2px(mContext,5);
        barWidth = ArmsUtils.dip2px(mContext,20);//柱子宽度

        float yAxisY = xAxisY - chartPaddingTop;
        yAxisSpacingHeight = yAxisY / 4;//y轴每个点之间的距离
        // Going four spacings up from xAxisY returns to chartPaddingTop, which becomes the top of
        // the chart area.
        float tempStartY = xAxisY - yAxisSpacingHeight * 4;
        for (int i = 0; i < barChartDataList.size(); i++) {

            BarChartData barChartData = barChartDataList.get(i);

            // The top edge moves down by the unfilled share of barHeight. Value 50 of max 200 with
            // barHeight 80 and top 6 gives 0.75 * 80 + 6 = 66.
            float rectStartY =  (1 - barChartData.getYValue() * 1.0f / maxValue) * barHeight + tempStartY;

            // A bar thinner than minH is drawn exactly minH tall. With barHeight 80, top 6 and
            // minH 4, a value of 1 of 200 gives 85.6, past 82, so the top is 82.
            if (rectStartY > (barHeight + tempStartY - minH)) {
                rectFOneList.add(new RectF(leftStart, barHeight + tempStartY - minH, leftStart + barWidth, xAxisY));
            } else {
                rectFOneList.add(new RectF(leftStart, (1 - barChartData.getYValue() * 1.0f / maxValue) * barHeight + tempStartY, leftStart + barWidth, xAxisY));
            }

            // The tap rect covers the full column height, independent of the value.
            rectTouchList.add(new RectF(leftStart, tempStartY, leftStart + barWidth, xAxisY));

            leftStart = leftStart + (viewMaxWidth / 7f);

            // Each rebuild selects the last bar; with no data, selectPosition keeps its old value.
            if (i == barChartDataList.size() - 1) {
                selectPosition = i;
            }
        }
    }

    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext,12);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        // Labels step by the same seventh of the width as the bars, and xIndex runs on across
        // pages.
        float x = viewMaxWidth / 7f;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            int xIndex = 0;
            for (int i = 0; i < pageSize; i++) {
                for (int i1 = 0; i1 < barChartDataList.size(); i1++) {
                    String dateDesc = K3Utils.getDateDesc(mContext, barChartDataList.get(i1).getXText());
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(dateDesc, 0, dateDesc.length(), bounds);
                    textPaint.setTextSize(getXAxisTextSize());
                    textPaint.setColor(textColor);
                    // The shared paint is set back to textColor for each label, and only the
                    // selected label on the middle page is recoloured.
                    if (i == middlePageIndex && i1 == selectPosition) {
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    }
                    canvas.drawText(dateDesc,
                            xIndex * x + bounds.centerX() + ArmsUtils.dip2px(mContext,4),
                            xAxisDescBottomY,
                            textPaint);
                    xIndex++;
                }
            }
        }
    }

    /**
     * Apex indicatorHeight above the bottom padding, base on it, half-width tan(60°) ≈ 1.73 times
     * the height. A 4 px height yields a base about 13.9 px wide under the selected bar's center.
     */
    @Override
    public void drawIndicator(Canvas canvas) {
        if (rectFOneList.size() > 0) {
            RectF oneRectF = rectFOneList.get(selectPosition);

            Path trianglePath2 = new Path();
            trianglePath2.moveTo(oneRectF.centerX(), viewHeight - chartPaddingBottom - indicatorHeight);//指定在哪儿画三角形

            //计算偏移量
            double xThree2 =  Math.tan(Math.toRadians(60)) * indicatorHeight;

            trianglePath2.lineTo((float) (oneRectF.centerX() - xThree2), viewHeight - chartPaddingBottom - indicatorHeight + indicatorHeight);
            trianglePath2.lineTo((float) (oneRectF.centerX() + xThree2), viewHeight - chartPaddingBottom - indicatorHeight + indicatorHeight);// 从A到B
            trianglePath2.close();
            canvas.drawPath(trianglePath2, barMainPaint);
        }
    }

    /**
     * Returns 1 to 6, so of the eight x-axis points only 0 and 7 stay outside this list.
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
     * Checks columns in order and stops at the first that contains the point. The listener
     * receives the index, the column edges and a y 2.5dp above the bar top. A miss leaves the
     * selection and the drawing unchanged.
     */
    @Override
    public void setClickEvent(int clickX, int clickY) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (rectTouchList.get(i).contains(clickX, clickY)) {
                selectPosition = i;
                if (chartOnClickListener != null) {
                    chartOnClickListener.onChartClick(i,(int) rectTouchList.get(i).left,(int)rectTouchList.get(i).right,(int)rectFOneList.get(i).top - ArmsUtils.dip2px(mContext,2.5f));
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
