/*
 * Draws a three-page, horizontally laid out bar chart on top of BarChartViewPager, where the real
 * bars sit on the middle page and the outer pages only repeat the x-axis labels. The base view
 * calls changeWidth during measuring to fix one page width (viewMaxWidth) and the total width.
 * fillDataPath then turns barChartDataList into bar rectangles and touch areas, and drawXDesc and
 * drawIndicator paint from those lists. setClickEvent maps a touch back onto those rectangles,
 * updates selectPosition and redraws.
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
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class K3BarChartViewPager extends BarChartViewPager<K3BarChartData> {

    /**
     * Gate that lets changeWidth recompute widths once; it is cleared after the first run, so
     * setNeedChangeWidth must be called again to recompute.
     */
    private boolean needChangeWidth;
    private OnWidthMeasureFinish onWidthMeasureFinish;

    /**
     * Arms a one-time width recalculation and registers the callback that receives the resulting
     * single-page width.
     */
    public void setNeedChangeWidth(boolean needChangeWidth, OnWidthMeasureFinish onWidthMeasureFinish) {
        this.needChangeWidth = needChangeWidth;
        this.onWidthMeasureFinish = onWidthMeasureFinish;
    }

    public K3BarChartViewPager(Context context) {
        super(context);
    }

    public K3BarChartViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public K3BarChartViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        return R.color.t4_line_gray;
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
    public void changeWidth(int widthSize) {
        // OnMeasure会调用多次，只需执行一次
        if (needChangeWidth) {
            int pageSize = getPageSize();
            // A width more than 1.5 times the known page width is taken as the whole three-page
            // width, e.g. viewMaxWidth 1080 and widthSize 3240 gives a page of 1080; otherwise
            // widthSize is one page and the total becomes 1080 * 3 = 3240.
            if ((viewMaxWidth != 0) && (widthSize > (viewMaxWidth * 1.5))) {   //平板
                viewTotalWidth = widthSize;
                viewMaxWidth = widthSize / pageSize;
            } else {  //手机
                //控件宽度
                viewMaxWidth = widthSize;
                viewTotalWidth = widthSize * pageSize;
            }

            if (onWidthMeasureFinish != null) {
                onWidthMeasureFinish.finish((int) viewMaxWidth);
            }
            needChangeWidth = false;
        }
    }


    @Override
    public int getxAxisPointCount() {
        // Label points span all pages with shared edges: with pageSize 3 this is 24 - 2 = 22.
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
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        leftStart = ArmsUtils.dip2px(mContext, 5f);
        barWidth = ArmsUtils.dip2px(mContext, 20f);

        //四段直线，分成4段
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        // Equals chartPaddingTop up to float rounding, the top of the four equal grid bands.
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
            // Bars shorter than minH are raised to minH: with minH 10 the limit is 210, so yValue
            // 2 (top 216) is drawn from 210.
            if (currentTop > (chartY + barHeight - minH)) {
                // 最大值 - 最小高度
                // 如果高度太小,就使用最小高度,防止看不清
                rectFOneList.add(new RectF(leftStart + viewMaxWidth, chartY + barHeight - minH, leftStart + viewMaxWidth + barWidth, xAxisY));
            } else {
                // Every x is shifted by viewMaxWidth so the bars land on the middle page;
                // setClickEvent adds the same offset to touches.
                rectFOneList.add(new RectF(leftStart + viewMaxWidth, currentTop, leftStart + viewMaxWidth + barWidth, xAxisY));
            }
            // 可点击的热区
            rectTouchList.add(new RectF(leftStart + viewMaxWidth, chartY, leftStart + viewMaxWidth + barWidth, xAxisY));
            //一格的宽度，为7分之一
            leftStart += viewMaxWidth / 7f;

            //获取选中位置，默认为最后一个！！！
            if (i == barChartDataList.size() - 1) {
                // Runs only on the last item, so each rebuild resets the selection to the newest
                // bar and drops any earlier tap.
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
                for (int j = 0; j < barChartDataList.size(); j++, index++) {
                    String desc = K3Utils.getDateDesc(mContext, barChartDataList.get(j).getXText());
                    // x轴文字
                    // 计算文字居中
                    Rect rectText = new Rect();
                    textPaint.setTextSize(getXAxisTextSize());
                    textPaint.getTextBounds(desc, 0, desc.length(), rectText);
                    textPaint.setColor(textColor);

                    //中间页的选中项使用主色
                    if ((i == 1) && (j == selectPosition)) {
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    }
                    // Labels advance one seventh of a page per item across all pages, so 7 items
                    // over 3 pages give 21 labels; only the middle page marks the selected item.
                    canvas.drawText(desc, index * textSpacingWidth + rectText.centerX() + ArmsUtils.dip2px(mContext, 4), xAxisDescBottomY, textPaint);
                }
            }
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        if (rectFOneList.size() > 0) {
            // selectPosition comes from fillDataPath or setClickEvent and indexes the same list,
            // so it stays valid while the list is unchanged.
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
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    @Override
    public void setClickEvent(int x, int y) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            // Adding viewMaxWidth maps the touch x into the shifted middle-page coordinates; only
            // the first matching bar is handled.
            if (rectTouchList.get(i).contains(x + viewMaxWidth, y)) {
                selectPosition = i;
                if (chartOnClickListener != null) {
                    // Reports the touch area edges (in shifted coordinates) and a point 2.5 dp
                    // above the drawn bar top, presumably for placing a popup.
                    chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                }
                invalidate();
                break;
            }
        }
    }

    @Override
    public int getPageSize() {
        // Fixed at three pages; changeWidth divides and multiplies by this.
        return 3;
    }


    public interface OnWidthMeasureFinish {
        void finish(int widthSize);
    }
}
