/*
 * Draws a bar chart in one of four layouts picked by dataType: bars placed by second of the day
 * (0), seven fixed slots (1), groups of six bars (2), or twelve bars on a 36-unit grid (3).
 * fillDataPath rebuilds the shared lists rectFOneList (drawn bars), rectTouchList (full-height hit
 * areas) and, in layout 2, rectBigTouchList (hit areas widened over the following gap). drawXDesc
 * draws the axis labels for the same layout, and setClickEvent hit-tests taps against the stored
 * rectangles, so the lists must be filled before taps or selections are handled. selectPosition is
 * one-based, with 0 meaning nothing selected. When CommonUtils.isLanguageIsIw() is true, every x
 * position is mirrored across viewMaxWidth.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class D4sAllBarView extends BaseBarView<EatTimesBarData> {

    /**
     * Layout selector, 0 to 3; any other value makes fillDataPath and drawXDesc do nothing.
     */
    private int dataType = 0;

    public D4sAllBarView(Context context) {
        super(context);
    }

    public D4sAllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public D4sAllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Color getters return resource ids, not color ints; the label drawing turns them into colors
     * through CommonUtils.getColorById.
     */
    public int getMainPaintColor() {
        return R.color.d4s_orange;
    }

    public int getLightPaintColor() {
        return R.color.d4s_orange;
    }

    public int getAxisLinePaintColor() {
        return R.color.k3_line_gray;
    }



    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }

    @Override
    public float getIndicatorHeight() {
        // Indicator height and margin are zero, which matches the empty drawIndicator below.
        return ArmsUtils.dip2px(mContext, 0);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 0);
    }

    @Override
    public void changeWidth(int MAX_ONE_SCREEN_DATA_SIZE) {
        // viewTotalWidth is one screen width multiplied by pageSize, so with a single page the
        // scrollable width equals the visible width.
        viewMaxWidth = MAX_ONE_SCREEN_DATA_SIZE;
        viewTotalWidth = viewMaxWidth * pageSize;

    }

    @Override
    public int getxAxisPointCount() {
        // Number of x-axis points per layout: 7 for layout 0, 8 for 1, 6 for 2, and 2 for every
        // other value.
        return dataType==0?7:(dataType==1?8:(dataType==2?6:2));
    }

    @Override
    public String getTextSample() {
        // Fixed sample label string returned through the base-class hook.
        return "12h";
    }

    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext, 6);
    }

    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext, 2);
    }

    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9);
    }

    public void setDataType(int dataType) {
        // Rounded bar tops are turned on only for layout 0.
        this.dataType = dataType;
        if(dataType==0){
            setDrawRectTopCircle(true);
        }else {
            setDrawRectTopCircle(false);
        }
    }

    public void setSelectPosition(int selectPosition) {
        // Stored one-based, so passing 0 selects the first bar. The listener still gets the
        // zero-based index, the edges of that bar's touch rectangle and a y value 2.5dp above the
        // drawn bar top. The index must already exist in rectTouchList and rectFOneList, so
        // fillDataPath has to run first.
        this.selectPosition = selectPosition + 1;
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(selectPosition, (int) rectTouchList.get(selectPosition).left, (int) rectTouchList.get(selectPosition).right, (int) rectFOneList.get(selectPosition).top - ArmsUtils.dip2px(mContext, 2.5f));
        }
        invalidate();
    }

    @Override
    public void fillDataPath() {
        // All hit and draw rectangles are rebuilt from scratch. rectBigTouchList is refilled only
        // in layout 2.
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        // The plot height between chartPaddingTop and the axis is split into four equal grid
        // bands. rectTop is the top of the fourth band, and the touch rectangles span from there
        // down to the axis.
        float rectTop = xAxisY - (xAxisY - chartPaddingTop) / 4 * 4;
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        switch (dataType) {
            case 0:
                fillDayDataPath(rectTop);
                break;
            case 1:
                fillWeekDataPath(rectTop);
                break;
            case 2:
                fillMonthDataPath(rectTop);
                break;
            case 3:
                fillYearDataPath(rectTop);
                break;
        }
    }

    private void fillDayDataPath(float rectTop) {       //画出柱形所填充的区域的4个点坐标，构建一个矩形区域
        for (int i = 0; i < barChartDataList.size(); i++) {
            EatTimesBarData barChartData = barChartDataList.get(i);
            // The scan starts from the current maxValue, which is not reset here, so it only ever
            // raises the value.
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        // Rounds the maximum up to the next multiple of 40 with integer division, so the scale
        // always sits strictly above the data. For example, 95 → 95/10=9 → 9/4=2 → (2+1)*40=120,
        // and 40 → 4 → 1 → 80.
        maxValue = ((maxValue / 10 / 4) + 1) * 40;
        barWidth = ArmsUtils.dip2px(mContext, 2);
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // x value is seconds of the day
            float currLeftStart = (int) ((barChartData.getXValue() * 1.0f / (24 * 3600)) * viewMaxWidth);
            leftStart = currLeftStart;
            if (isIw) {
                // The mirror also subtracts barWidth, so the bar's right edge lands where its left
                // edge would be in left-to-right order. With the same numbers this gives 700 - 350
                // - barWidth.
                currLeftStart = viewMaxWidth - currLeftStart - barWidth;
            }
            float rx = currLeftStart + barWidth;
            // The bar top rises in proportion to value/maxValue. For example, a value of 60 with
            // maxValue 120 puts the top at barHeight/2 + rectTop, and a value of 0 puts it at
            // barHeight + rectTop.
            float ry = (1.0f * barHeight - barChartData.getYValue() * 1.0f / maxValue * barHeight + rectTop);
            float by = xAxisY;
            rectFOneList.add(new RectF(currLeftStart, ry, rx, by));
            // The hit area covers the full plot height at the bar's width, so a short bar can be
            // tapped anywhere above it.
            rectTouchList.add(new RectF(currLeftStart, xAxisY - yAxisSpacingHeight * 4, rx, xAxisY));
        }
    }

    private void fillWeekDataPath(float rectTop) {
        barWidth = ArmsUtils.dip2px(mContext, 20);
        leftStart = ArmsUtils.dip2px(mContext, 1);
        // Unlike layout 0, maxValue is not derived from the data here; it is only rounded up to a
        // multiple of 4 so each of the four grid bands holds a whole step. For example, 13 → 16,
        // while 16 stays 16.
        int temp = maxValue % 4;
        if (temp != 0) {
            maxValue = ((maxValue / 4) + 1) * 4;//保证y轴的均分性
        }
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float currLeftStart = leftStart;
            if (isIw) {
                currLeftStart = viewMaxWidth - leftStart - barWidth;
            }
            float lx = currLeftStart;
            float rx = currLeftStart + barWidth;
            float ry = (1.0f * barHeight - barChartData.getYValue() * 1.0f / maxValue * barHeight + rectTop);
            float by = xAxisY;
            rectFOneList.add(new RectF(lx, ry, rx, by));
            rectTouchList.add(new RectF(lx, xAxisY - yAxisSpacingHeight * 4, rx, xAxisY));
            // Slots are one seventh of the width apart, starting 1dp from the edge. Mirroring uses
            // the same slot offset measured from the right edge.
            leftStart += viewMaxWidth / 7f;
        }
    }

    private void fillMonthDataPath(float rectTop) {
        leftStart = ArmsUtils.dip2px(mContext, 1);
        // Sizes the bars so that a group of six (6 bars plus 5 bar-wide gaps = 11 widths) plus a
        // 3dp gap after the group fills exactly one fifth of the width. For example, with a 500px
        // width and 3dp = 6px, barWidth = (100-6)/11 ≈ 8.55.
        barWidth = (viewMaxWidth / 5f - ArmsUtils.dip2px(mContext, 3)) / 11;//使柱状图宽度自适应屏幕的5分之一
        int temp = maxValue % 4;

        if (temp != 0) {
            maxValue = ((maxValue / 4) + 1) * 4;//保证y轴的均分性
        }

        boolean isIw = CommonUtils.isLanguageIsIw();
        List<Float> lxs = new ArrayList<>();
        float lx = leftStart;
        for (int i = 0; i < barChartDataList.size(); i++) {
            lxs.add(lx);
            // Bars at index 5, 11, 17… close a group and are followed by the 3dp gap; every other
            // bar is followed by a gap of one bar width. The i > 1 test excludes no index that the
            // modulo test would pick.
            if (i > 1 && (i + 1) % 6 == 0) {
                lx += barWidth + ArmsUtils.dip2px(mContext, 3);
            } else {
                lx += barWidth * 2;
            }
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float currLeftStart;
            if (isIw) {
                // In right-to-left order the precomputed positions are used back to front and
                // mirrored. The first bar therefore takes the mirrored slot of the last one, and
                // the group spacing stays aligned from the right edge.
                currLeftStart = viewMaxWidth - lxs.get(barChartDataList.size() - 1 - i) - barWidth;
            } else {
                currLeftStart = lxs.get(i);
            }
            float rx = currLeftStart + barWidth;
            float ry = (1.0f * barHeight - barChartData.getYValue() * 1.0f / maxValue * barHeight + rectTop);
            float by = xAxisY;
            rectFOneList.add(new RectF(currLeftStart, ry, rx, by));
            rectTouchList.add(new RectF(currLeftStart, xAxisY - yAxisSpacingHeight * 4, rx, xAxisY));
            // The wide hit area reaches across the gap after the bar: by 3dp after the last bar of
            // a group, by one bar width otherwise. setClickEvent uses these rectangles in layout
            // 2.
            if (i > 1 && (i + 1) % 6 == 0) {
                rectBigTouchList.add(new RectF(currLeftStart, xAxisY - yAxisSpacingHeight * 4, rx + ArmsUtils.dip2px(mContext, 3), xAxisY));
            } else {
                rectBigTouchList.add(new RectF(currLeftStart, xAxisY - yAxisSpacingHeight * 4, rx + barWidth, xAxisY));
            }
        }
    }

    private void fillYearDataPath(float rectTop) {
        // The width is cut into 36 units and each bar takes one unit every three. Bar i starts at
        // unit 1+3i, so bar 11 ends at unit 35 and twelve bars fit with a one-unit margin on each
        // side.
        barWidth = viewMaxWidth / 36f;
        int temp = maxValue % 4;
        if (temp != 0) {
            maxValue = ((maxValue / 4) + 1) * 4;//保证y轴的均分性
        }
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float currLeftStart = barWidth + 3 * barWidth * i;
            leftStart = currLeftStart;
            if (isIw) {
                // Mirrors the left-to-right position: the right edge of bar i sits 1+3i units from
                // the right side.
                currLeftStart = viewMaxWidth - barWidth - 3 * barWidth * i - barWidth;
            }
            float rx = currLeftStart + barWidth;
            float ry = (1.0f * barHeight - barChartData.getYValue() * 1.0f / maxValue * barHeight + rectTop);
            float by = xAxisY;
            rectFOneList.add(new RectF(currLeftStart, ry, rx, by));
            rectTouchList.add(new RectF(currLeftStart, xAxisY - yAxisSpacingHeight * 4, rx, xAxisY));
        }
    }


    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext, 10);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        switch (dataType) {
            case 0:
                drawDayXDesc(canvas);
                break;
            case 1:
                drawWeekXDesc(canvas);
                break;
            case 2:
                drawMonthXDesc(canvas);
                break;
            case 3:
                drawYearXDesc(canvas);
                break;
        }
    }

    private void drawDayXDesc(Canvas canvas) {
        Rect rect;
        // Seven labels at 0, 4, …, 24 hours spaced one sixth of the width apart, so the last one
        // sits at the far edge.
        float perWidth = viewMaxWidth / 6f;
        boolean isIw = CommonUtils.isLanguageIsIw();
        float currWidth = 0;
        if (isIw) {
            currWidth = viewMaxWidth;
        }
        int p = 0;
        for (int i = 0; i < 7; i++) {
            // The left-to-right mark keeps the number and unit in order when the layout is
            // right-to-left.
            String strX = "\u200e" + (i * 4) + mContext.getResources().getString(R.string.Unit_hours_short);
            textPaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 4));
            rect = new Rect();
            textPaint.getTextBounds(strX, 0, strX.length(), rect);
            if (isIw) {
                if (i == 0) {
                    // The first and last labels are pushed inward by rect.centerX(), roughly half
                    // the text width, so they stay inside the chart at both edges. Middle labels
                    // sit exactly on their grid position.
                    currWidth = currWidth - rect.centerX();

                } else if (i == 6) {
                    currWidth = viewMaxWidth - perWidth * p + rect.centerX();
                } else {
                    currWidth = viewMaxWidth - perWidth * p;
                }
            } else {
                if (i == 0) {
                    currWidth = currWidth + rect.centerX();
                } else if (i == 6) {
                    currWidth = perWidth * p - rect.centerX();
                } else {
                    currWidth = perWidth * p;
                }
            }


            canvas.drawText(strX, currWidth, xAxisDescBottomY, textPaint);
            p++;
        }
    }

    private void drawWeekXDesc(Canvas canvas) {
        float perWidth = viewMaxWidth / 7f;//设置显示7条x坐标轴文字
        boolean isIw = CommonUtils.isLanguageIsIw();
        float currWidth = ArmsUtils.dip2px(mContext, 4);
        if (barChartDataList != null && barChartDataList.size() > 0) {
            int p = 0;
            for (int i = 0; i < barChartDataList.size(); i++) {
                int none = i;
                String strX = "\u200e" + barChartDataList.get(none).getXText();
                Rect rect = new Rect();
                textPaint.getTextBounds(strX, 0, strX.length(), rect);
                if (isIw) {
                    // Each label is placed at its bar's seventh-of-width slot, offset by half its
                    // text width plus 4dp. This mirrors the same way the bars do.
                    currWidth = viewMaxWidth - p * perWidth - rect.centerX() - ArmsUtils.dip2px(mContext, 4);
                } else {
                    currWidth = p * perWidth + rect.centerX() + ArmsUtils.dip2px(mContext, 4);
                }
                // Labels are compared against selectPosition - 1 because the selection is stored
                // one-based; the selected bar's label uses the main color.
                if (i == (selectPosition - 1)) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(strX, currWidth, xAxisDescBottomY, textPaint);
                p++;
            }
        }
    }

    private void drawMonthXDesc(Canvas canvas) {
        boolean isIw = CommonUtils.isLanguageIsIw();
        float currWidth = 0;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            float perWidth = (viewMaxWidth / 5f);
            int p = 0;
            List<Integer> indexs = new ArrayList<>();
            for (int i = 0; i < barChartDataList.size(); i++) {
                // Takes every sixth bar index (0, 6, 12, …), one per six-bar group, to use as a
                // label.
                if (i % 6 == 0) {//在此更改显示的个数
                    indexs.add(i);
                }
            }
            if (isIw) {
                // In right-to-left order the label indices are reversed, so they are walked from
                // the rightmost group inward.
                List<Integer> res = new ArrayList<>();
                for (int i = indexs.size() - 1; i >= 0; i--) {
                    res.add(indexs.get(i));
                }
                indexs = res;
            }
            // the first label is skipped
            boolean start = true;
            for (int q = 0; q < indexs.size(); q++) {
                int i = indexs.get(q);
                // The first label in walk order is skipped, but p still advances. The drawn labels
                // therefore start one fifth of the width in. For example, with 30 bars, index 6 is
                // drawn at 1/5, index 12 at 2/5, and so on.
                if (start) {
                    start = false;
                    p++;
                    continue;
                }
                String strX = "\u200e" + barChartDataList.get(i).getxText();
                Rect rect = new Rect();
                textPaint.getTextBounds(strX, 0, strX.length(), rect);
                if (isIw) {
                    currWidth = viewMaxWidth - p * perWidth - rect.centerX();
                } else {
                    currWidth = p * perWidth + rect.centerX();
                }
                if (i == (selectPosition - 1)) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(strX, currWidth, xAxisDescBottomY, textPaint);
                p++;
            }
        }
    }

    private void drawYearXDesc(Canvas canvas) {
        float perWidth = (viewMaxWidth / 36f);
        boolean isIw = CommonUtils.isLanguageIsIw();
        float currWidth = 0;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            int p = 0;
            for (int i = 0; i < barChartDataList.size(); i++) {
                int noW = i;
                String strX = "\u200e" + barChartDataList.get(noW).getXText();
                Rect rect = new Rect();
                textPaint.getTextBounds(strX, 0, strX.length(), rect);
                if (isIw) {
                    // Label p is anchored at unit 3p+1, the left edge of its bar in the year grid,
                    // then shifted by half its text width plus 2dp, or mirrored from the right
                    // edge.
                    currWidth = viewMaxWidth - perWidth * (3 * p + 1) - rect.centerX() - ArmsUtils.dip2px(mContext, 2);

                } else {
                    currWidth = perWidth * (3 * p + 1) + rect.centerX() + ArmsUtils.dip2px(mContext, 2);
                }
                if (i == (selectPosition - 1)) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(strX, currWidth, xAxisDescBottomY, textPaint);
                p++;
            }
        }
    }




    @Override
    public List<Integer> getInvaildVerticalLine() {
        List<Integer> vList;
        switch (dataType) {
            case 0:
                // Per-layout list of vertical grid-line indices handed to the base class: 1–6 for
                // layouts 0 and 1, 1–4 for layout 2, none for the rest.
                vList = Arrays.asList(1, 2, 3, 4, 5, 6);
                break;
            case 1:
                vList = Arrays.asList(1, 2, 3, 4, 5, 6);
                break;
            case 2:
                vList = Arrays.asList(1, 2, 3, 4);
                break;
            case 3:
                vList = Collections.emptyList();
                break;
            default:
                vList = Collections.emptyList();
        }
        return vList;
    }


    @Override
    public void setChartOnClickListener(BaseBarView.ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    @Override
    public void setClickEvent(int x, int y) {
        // Each layout picks a hit rectangle: the full-height one for 0, 1 and 3, the widened one
        // for 2. A tap on a zero-value bar changes nothing. A tap on the already selected bar
        // clears the selection without redrawing. Any other hit selects the bar, notifies the
        // listener twice and redraws.
        switch (dataType) {
            case 0:
            case 1:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectTouchList.get(i).contains(x, y)) {
                        if (barChartDataList.get(i).getYValue() == 0) {
                            return;
                        }
                        if ((i + 1) == selectPosition) {
                            chartOnClickListener.clearSelection();
                            selectPosition = 0;
                            return;
                        }
                        selectPosition = i + 1;
                        if (chartOnClickListener != null) {
                            // The second argument pair is the touch rectangle's left and right
                            // edges. The y value is the drawn bar top minus 2.5dp, and the full
                            // bar list is passed in a second call.
                            chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                            chartOnClickListener.onChartClick(i, rectFOneList);
                        }
                        invalidate();
                        break;
                    }else {
                        // In layouts 0, 1 and 3, clearSelection is called for every bar checked
                        // before a hit, and for all bars when nothing is hit. These calls, and the
                        // calls on reselection, do not check the listener for null, so a listener
                        // must be set before taps arrive here.
                        chartOnClickListener.clearSelection();
                    }
                }
                break;
            case 2:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    // In layout 2 a miss never clears the selection; only a hit on the selected
                    // bar does.
                    if (rectBigTouchList.get(i).contains(x, y)) {
                        if (barChartDataList.get(i).getYValue() == 0) {
                            return;
                        }
                        if ((i + 1) == selectPosition) {
                            chartOnClickListener.clearSelection();
                            selectPosition = 0;
                            return;
                        }
                        selectPosition = i + 1;
                        if (chartOnClickListener != null) {
                            chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                            chartOnClickListener.onChartClick(i, rectFOneList);
                        }
                        invalidate();
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectTouchList.get(i).contains(x, y)) {
                        if (barChartDataList.get(i).getYValue() == 0) {
                            return;
                        }
                        if ((i + 1) == selectPosition) {
                            chartOnClickListener.clearSelection();
                            selectPosition = 0;
                            return;
                        }
                        selectPosition = i + 1;
                        if (chartOnClickListener != null) {
                            chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                            chartOnClickListener.onChartClick(i, rectFOneList);
                        }
                        invalidate();
                        break;
                    }
                    chartOnClickListener.clearSelection();
                }
                break;
            default:

        }
    }

    private String numberToWeekNumber(int number) {
        // Maps 1 to 7 onto the localized names Monday through Sunday; any other number gives an
        // empty string.
        switch (number) {
            case 1:
                return mContext.getResources().getString(R.string.Monday);
            case 2:
                return mContext.getResources().getString(R.string.Tuesday);
            case 3:
                return mContext.getResources().getString(R.string.Wednesday);
            case 4:
                return mContext.getResources().getString(R.string.Thursday);
            case 5:
                return mContext.getResources().getString(R.string.Friday);
            case 6:
                return mContext.getResources().getString(R.string.Saturday);
            case 7:
                return mContext.getResources().getString(R.string.Sunday);
            default:
                return "";
        }
    }

    @Override
    public boolean getMoveListener() {
        // Reports false only for layout 0, whose bars already fit one screen by time of day.
        return dataType!=0;
    }

    @Override
    public boolean getDrawXHelpLine() {
        return true;
    }

    @Override
    public void drawIndicator(Canvas canvas) {

    }

    @Override
    public int getPageSize(){
        // Always one page, which changeWidth multiplies by viewMaxWidth.
        return 1;
    }
}
