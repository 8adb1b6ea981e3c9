/*
 * Draws a single-page bar chart on top of BaseBarView, with pageSize fixed at 1 so the whole chart
 * fits the view width. The base view calls changeWidth with the measured width. fillDataPath
 * builds one drawn rectangle and one full-height touch rectangle per data item, and drawXDesc and
 * drawIndicator paint from those lists and the selected index. setClickEvent tests raw touch
 * coordinates against the touch rectangles, because no page offset is applied here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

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

public class K3BarView extends BaseBarView<K3BarChartData> {

    public K3BarView(Context context) {
        super(context);
    }

    public K3BarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public K3BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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


    //pageSize永远为1，widthSize等于控件宽度
    @Override
    public void changeWidth(int widthSize) {
        viewMaxWidth = widthSize;
        // With pageSize 1 the total width equals the view width, e.g. 1080 stays 1080.
        viewTotalWidth = widthSize * pageSize;
    }


    @Override
    public int getxAxisPointCount() {
        // With one page this gives 8 label points.
        return 8 * pageSize - (pageSize - 1);
    }

    @Override
    public String getTextSample() {
        return mContext.getResources().getString(R.string.Today);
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
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9f);
    }

    @Override
    public boolean getDrawXHelpLine() {
        return true;
    }

    @Override
    public boolean getMoveListener() {
        return false;
    }

    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        // Bars start 5 dp from the left edge and are 20 dp wide; each later bar is placed one
        // seventh of the view width further right.
        leftStart = ArmsUtils.dip2px(mContext, 5f);
        barWidth = ArmsUtils.dip2px(mContext, 20f);

        //四段直线，分成4段
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        // Equals chartPaddingTop up to rounding, the top of the four grid bands.
        float chartY = xAxisY - yAxisSpacingHeight * 4;

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // y轴点
            // 当前位置矩形高度 = 总高度 - 总高度 * （实际数/最大数）
            //    ______   ↓ chartY
            //   |      |  ↓
            //   |      |
            //   |______|
            float currentTop = chartY + (1 - barChartData.getYValue() * 1.0f / maxValue) * barHeight;
            // If the bar would be shorter than minH, its top is pinned at chartY + barHeight -
            // minH so it remains visible.
            if (currentTop > (chartY + barHeight - minH)) {
                // 最大值 - 最小高度
                // 如果高度太小,就使用最小高度,防止看不清
                rectFOneList.add(new RectF(leftStart, chartY + barHeight - minH, leftStart + barWidth, xAxisY));
            } else {
                rectFOneList.add(new RectF(leftStart, currentTop, leftStart + barWidth, xAxisY));
            }
            // 可点击的热区
            rectTouchList.add(new RectF(leftStart, chartY, leftStart + barWidth, xAxisY));
            //一格的宽度，为7分之一
            leftStart += viewMaxWidth / 7f;

            //获取选中位置，默认为最后一个！！！
            if (i == (barChartDataList.size() - 1)) {
                // Only the last index is assigned, so every rebuild selects the newest bar.
                selectPosition = i;
            }
        }
    }

    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext, 12f);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        //desc显示在游标底下
        float textSpacingWidth = viewMaxWidth / 7f;
        if (barChartDataList != null && barChartDataList.size() > 0) {

            int index = 0;
            //每一page的数据都要画一遍
            for (int i = 0; i < pageSize; i++) {
                // With pageSize 1 the outer loop runs once and index equals j, e.g. item 3 sits
                // 3/7 of the width from the left plus the text-bounds centre and 4 dp.
                for (int j = 0; j < barChartDataList.size(); j++, index++) {
                    String desc = K3Utils.getDateDesc(mContext, barChartDataList.get(j).getXText());
                    // x轴文字
                    // 计算文字居中
                    Rect rectText = new Rect();
                    textPaint.getTextBounds(desc, 0, desc.length(), rectText);
                    textPaint.setTextSize(getXAxisTextSize());
                    textPaint.setColor(textColor);

                    //中间页的选中项使用主色，其余使用文字颜色
                    if ((i == middlePageIndex) && (j == selectPosition)) {
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    }
                    canvas.drawText(desc, index * textSpacingWidth + rectText.centerX() + ArmsUtils.dip2px(mContext, 4), xAxisDescBottomY, textPaint);
                }
            }
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        if (rectFOneList.size() > 0) {
            RectF rectF = rectFOneList.get(selectPosition);
            Path indicatorPath = new Path();
            float baseY = viewHeight - chartPaddingBottom - indicatorHeight;
            indicatorPath.moveTo(rectF.centerX(), baseY);
            //三角形底边为60度
            double scale = Math.tan(Math.toRadians(60)) * indicatorHeight;
            indicatorPath.lineTo((float) (rectF.centerX() - scale), baseY + indicatorHeight);
            indicatorPath.lineTo((float) (rectF.centerX() + scale), baseY + indicatorHeight);
            indicatorPath.close();
            canvas.drawPath(indicatorPath, barMainPaint);
        }
    }

    @Override
    public List<Integer> getInvaildVerticalLine() {
        List<Integer> verticalLineList = new ArrayList<>();
        // Returns indices 1 to 6, which the base class receives through this override.
        for (int i = 1; i < 7; i++) {
            verticalLineList.add(i);
        }
        return verticalLineList;
    }

    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    @Override
    public void setClickEvent(int x, int y) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            // Touches are compared without any offset because this chart has no side pages; the
            // loop stops at the first hit.
            if (rectTouchList.get(i).contains(x, y)) {
                selectPosition = i;
                if (chartOnClickListener != null) {
                    // Passes the touch area's left and right edges and a y 2.5 dp above the drawn
                    // bar top.
                    chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                }
                invalidate();
                break;
            }
        }
    }

    //pageSize永远为1
    @Override
    public int getPageSize() {
        return 1;
    }

}
