/*
 * Lays out and draws a bar chart in one of four modes picked by dataType: 0 day, 1 week, 2 month,
 * 3 year. fillDataPath empties and rebuilds the bar rectangles (rectFOneList) and tap rectangles
 * (rectTouchList, plus rectBigTouchList in month mode) from barChartDataList and maxValue.
 * drawXDesc draws the matching labels under the axis. setClickEvent and setSelectPosition read
 * those lists by the same index as the data, so fillDataPath must run after the data and width are
 * set and before any tap or selection. The chosen bar is kept as a 1-based selectPosition, with 0
 * meaning none, and the label code reads it to highlight that entry. When
 * CommonUtils.isLanguageIsIw() is true, x positions are mirrored across the view width.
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

public class FeedCopiesAllBarView extends BaseBarView<EatTimesBarData> {

    //0:天，1:周，2:月，3:年
    private int dataType = 0;

    public FeedCopiesAllBarView(Context context) {
        super(context);
    }

    public FeedCopiesAllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCopiesAllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMainPaintColor() {
        return R.color.feed_bar_green;
    }

    /**
     * Returns the same green resource as getMainPaintColor, so the main and light bar paints share
     * one color.
     */
    @Override
    public int getLightPaintColor() {
        return R.color.feed_bar_green;
    }

    @Override
    public int getAxisLinePaintColor() {
        return R.color.k3_line_gray;
    }

    @Override
    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }

    /**
     * Zero height and zero margin here, together with the empty drawIndicator, mean no indicator
     * is drawn above the bars.
     */
    @Override
    public float getIndicatorHeight() {
        return ArmsUtils.dip2px(mContext, 0);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 0);
    }

    @Override
    public void changeWidth(int widthPixels) {
        // The layout methods below read viewMaxWidth as the chart width, so a new width only takes
        // effect on the next fillDataPath.
        this.viewMaxWidth = widthPixels;
        this.viewTotalWidth = widthPixels * pageSize;
    }

    @Override
    public int getxAxisPointCount() {

        // Each count is the number of label or slot boundaries in its mode: 7 for day (six 4-hour
        // gaps of width/6), 8 for week (seven slots of width/7) and 6 for month (five groups of
        // width/5).
        if (dataType == 0){
            return 7;
        } else if (dataType == 1){
            return 8;
        } else if (dataType == 2){
            return 6;
        }

        // Year mode and any unknown dataType fall back to 2, which is just the two edges.
        return 2;
    }

    @Override
    public String getTextSample() {
        return "24:00";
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


    @Override
    public boolean getDrawXHelpLine() {
        return true;

    }

    @Override
    public void drawIndicator(Canvas canvas) {

    }

    public void setDataType(int dataType) {
        this.dataType = dataType;

        // Both branches pass false, so top circles stay off in every mode. Setting the mode does
        // not touch the rectangle lists; they keep the old layout until fillDataPath runs again.
        if (dataType == 0){
            setDrawRectTopCircle(false);
        } else {
            setDrawRectTopCircle(false);
        }
    }


    //主动选择选中的条
    public void setSelectPosition(int position) {

        // The stored value is 1-based because 0 means "nothing selected" (setClickEvent resets it
        // to 0), so position 2 is stored as 3.
        selectPosition = position + 1;

        // position must be a valid index into the lists built by fillDataPath. The callback gets
        // the bar's left and right edges and a y point 2.5dp above the bar top.
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position,
                    (int) rectTouchList.get(position).left,
                    (int) rectTouchList.get(position).right,
                    (int) rectFOneList.get(position).top - ArmsUtils.dip2px(mContext, 2.5f));
        }

        invalidate();

    }

    @Override
    public void fillDataPath() {
        // Clearing first keeps each list index equal to its data index. rectBigTouchList is
        // refilled only in month mode, so in other modes it stays empty.
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        // The plot height between chartPaddingTop and the x axis is split into four equal bands.
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;

        // yAxis4 is the top gridline, four bands above the axis, and a bar at maxValue reaches it.
        float yAxis4 = xAxisY - 4 * yAxisSpacingHeight;

        // An unknown dataType leaves all three lists empty, so taps find nothing.
        switch (dataType) {
            case 0:
                fillDayDataPath(yAxis4);
                break;
            case 1:
                fillWeekDataPath(yAxis4);
                break;
            case 2:
                fillMonthDataPath(yAxis4);
                break;
            case 3:
                fillYearDataPath(yAxis4);
                break;
        }


    }

    //日图表的加载
    private void fillDayDataPath(float yAxis4) {
        //先计算出两个间距的大小，再计算出数据的比例


        //先看看里面最大的值是不是对4取余不为0，是，则先变得对4取余为0，再除以四，计算出底下哪里是0

        //最大值就是当前最大的值向上扩充四份
        for (int i = 0; i < barChartDataList.size(); i++) {
            // This scan can only raise maxValue; it never lowers it below the value it already
            // held.
            EatTimesBarData barData = barChartDataList.get(i);
            if (barData.getYValue() > maxValue) {
                maxValue = barData.getYValue();
            }
        }

        // Rounds the maximum up to a multiple of 4 so each of the four bands is a whole number;
        // for example 9 gives 9/4 = 2, then 3 * 4 = 12. A value already divisible by 4, including
        // 0, is left as is.
        if (maxValue % 4 != 0) {
            int newMax = maxValue / 4 + 1;
            maxValue = newMax * 4;
        }

        // Day bars are thin 3dp ticks placed by time, not evenly spaced slots.
        barWidth = ArmsUtils.dip2px(mContext,3);

        boolean isHW = CommonUtils.isLanguageIsIw();

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // The x value is read as seconds into a 24-hour day, scaled to the width and cut to
            // whole pixels; for example 43200 on a 1000px view gives x = 500.
            float x = barChartData.getXValue() * 1.0f / (24 * 60 * 60)  * viewMaxWidth;
            x = (int) x;
            leftStart = x;

            if (isHW) {
                // Mirroring subtracts barWidth as well, so the bar's right edge, not its left,
                // lands at the mirrored point.
                x = viewMaxWidth - x - barWidth;
            }

            // The top is yAxis4 plus barHeight times the empty share; for example y = 3 and
            // maxValue = 12 put the top three quarters of barHeight below yAxis4.
            rectFOneList.add(new RectF(x, yAxis4 + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue),
                    x + barWidth, xAxisY));

            // Tap areas span the full plot height, so a short bar can be hit anywhere above it.
            rectTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                    x + barWidth, xAxisY));
        }
    }

    //周图表的加载
    private void fillWeekDataPath(float yAxis4) {

        //先计算出两个间距的大小，再计算出数据的比例

        //先看看里面最大的值是不是对4取余不为0，是，则先变得对4取余为0，再除以四，计算出底下哪里是0

        //最大值就是当前最大的值向上扩充四份

        barWidth = ArmsUtils.dip2px(mContext,20);
        // Week bars start 1dp from the left and are 20dp wide, each in its own width/7 slot.
        leftStart = ArmsUtils.dip2px(mContext,1);

        // Week, month and year modes do not scan the data; they only round the maxValue already
        // held.
        if (maxValue % 4 != 0) {
            int newMax = maxValue / 4 + 1;
            maxValue = newMax * 4;
        }

        boolean isHW = CommonUtils.isLanguageIsIw();

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);

            float x = leftStart;

            if (isHW) {
                x = viewMaxWidth - x - barWidth;
            }

            rectFOneList.add(new RectF(x, yAxis4 + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue),
                    x + barWidth, xAxisY));

            rectTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                    x + barWidth, xAxisY));

            // Steps to the next seventh, so on a 700px view the bars start at 1dp, 1dp + 100, 1dp
            // + 200 and so on.
            leftStart += viewMaxWidth / 7f;
        }
    }

    //月图表的加载
    private void fillMonthDataPath(float yAxis4) {

        //先计算出两个间距的大小，再计算出数据的比例

        //先看看里面最大的值是不是对4取余不为0，是，则先变得对4取余为0，再除以四，计算出底下哪里是0

        //最大值就是当前最大的值向上扩充四份

        leftStart = ArmsUtils.dip2px(mContext,1);
        // Each group of six bars uses 11 bar widths plus a 3dp gap, and five groups fill the
        // width. For example, a 1000px view at 3px per 3dp gives (200 - 3) / 11, about 17.9px.
        barWidth = ((viewMaxWidth / 5.0f) - ArmsUtils.dip2px(mContext,3)) / 11.0f;

        if (maxValue % 4 != 0) {
            int newMax = maxValue / 4 + 1;
            maxValue = newMax * 4;
        }

        boolean isHW = CommonUtils.isLanguageIsIw();
        List<Float> lefts = new ArrayList<>();
        float nowleft = leftStart;
        for (int i = 0; i < barChartDataList.size(); i++) {
            // 数值偏移
            lefts.add(nowleft);

            // The step after indexes 5, 11, 17 and so on is barWidth + 3dp, the group gap; the
            // other steps are two bar widths. Six steps therefore total 11 * barWidth + 3dp, which
            // is width/5.
            if (i > 1 && (i + 1) % 6 == 0) {
                // 每间距
                nowleft += barWidth + ArmsUtils.dip2px(mContext,3);
            }else {
                // 柱子的宽度
                nowleft += barWidth * 2;
            }
        }

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);

            float x = lefts.get(i);
            if (isHW) {
                int pos = barChartDataList.size() - 1 - i;
                // Unlike the other modes, bar i takes the mirror of slot size-1-i, so item 0 still
                // sits leftmost and only the gap pattern is mirrored.
                x = viewMaxWidth - lefts.get(pos) - barWidth;
            }


            rectFOneList.add(new RectF(x, yAxis4 + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue),
                    x + barWidth, xAxisY));

            rectTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                    x + barWidth, xAxisY));

            // The wider tap area also covers the space after the bar up to the next bar (or across
            // the group gap), so taps between thin month bars still count.
            if (i > 1 && (i + 1) % 6 == 0) {
                // 每间距
                rectBigTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                x + barWidth + ArmsUtils.dip2px(mContext,3), xAxisY));
            }else {
                // 柱子的宽度
                rectBigTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                        x + barWidth * 2, xAxisY));
            }


        }
    }

    //年图表的加载
    private void fillYearDataPath(float yAxis4) {

        //先计算出两个间距的大小，再计算出数据的比例

        //先看看里面最大的值是不是对4取余不为0，是，则先变得对4取余为0，再除以四，计算出底下哪里是0

        //最大值就是当前最大的值向上扩充四份

        barWidth = viewMaxWidth / 36.0f;

        if (maxValue % 4 != 0) {
            int newMax = maxValue / 4 + 1;
            maxValue = newMax * 4;
        }

        boolean isHW = CommonUtils.isLanguageIsIw();

        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);

            // A year width of 36 bar widths gives each entry a cell three bars wide with the bar
            // in the middle third; index 0 starts at barWidth, and index 11 ends at 35 * barWidth.
            float x = (i * 3 + 1) * barWidth;

            leftStart = x;

            if (isHW) {
                x = viewMaxWidth - x - barWidth;
            }

            rectFOneList.add(new RectF(x, yAxis4 + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue),
                    x + barWidth, xAxisY));

            rectTouchList.add(new RectF(x, xAxisY - yAxisSpacingHeight * 4,
                    x + barWidth, xAxisY));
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

    //绘制日图表的底部描述
    private void drawDayXDesc(Canvas canvas) {
        boolean isHw = CommonUtils.isLanguageIsIw();

        Rect rect = new Rect();

        // Seven labels 0, 4, …, 24 hours sit six gaps apart, the same grid as the seven day x-axis
        // points.
        float labeInteval = viewMaxWidth / 6.0f;
        float labeW = 0;

        if (isHw) {
            labeW = viewMaxWidth;
        }

        String labeStr = "";
        for (int i = 0; i < 7; i++) {
            // The leading U+200E left-to-right mark keeps the number and unit in left-to-right
            // order when the surrounding text is right-to-left.
            labeStr = "\u200e" + (i * 4) + getResources().getString(R.string.Unit_hours_short);

            textPaint.getTextBounds(labeStr, 0, labeStr.length(), rect);

            float addX = 0;


            // In the mirrored layout the 0h label is at the right edge, pulled inward by
            // rect.centerX(), and the 24h label at i == 6 is pulled inward from the left edge.
            if (isHw) {
                if (i == 0){
                    addX = rect.centerX();
                    addX = labeW - addX;
                } else if (i == 6 ){
                    addX += labeW - i * labeInteval;
                    addX += rect.centerX();
                } else {
                    addX += labeW - i * labeInteval;
                }
            } else {
                // The first and last labels are moved inward by the text's bounds center so they
                // stay inside the view; inner labels sit on the grid points.
                if (i == 0) {
                    addX = labeW + rect.centerX();
                } else if (i == 6) {
                    addX += i * labeInteval - rect.centerX();
                } else {
                    addX += i * labeInteval;
                }
            }

            canvas.drawText(labeStr, addX, xAxisDescBottomY, textPaint);
        }
    }

    //绘制周图表的底部描述
    private void drawWeekXDesc(Canvas canvas) {
        // Same width/7 step as the week bars, so each label follows its bar's slot.
        float labeInteval = viewMaxWidth / 7.0f;

        boolean isHw = CommonUtils.isLanguageIsIw();

        List<EatTimesBarData> mbarChartDataList = barChartDataList;
        if (mbarChartDataList != null && mbarChartDataList.size() > 0){

            int pos = 0;
            for (int i = 0; i < mbarChartDataList.size(); i++) {
                pos = i;
                EatTimesBarData mainData = mbarChartDataList.get(pos);
                String labeStr = "\u200e" + mainData.getXText();

                Rect rect = new Rect();
                textPaint.getTextBounds(labeStr, 0, labeStr.length(), rect);

                float addx = 0;
                if (isHw) {
                    addx = i * labeInteval;
                    // Labels follow the 1/7-width bar slots, offset by half the text width plus
                    // 4dp.
                    addx = viewMaxWidth - addx - rect.centerX() - ArmsUtils.dip2px(mContext, 4);
                } else {
                    addx += i * labeInteval + rect.centerX() + ArmsUtils.dip2px(mContext, 4);
                }


                //选中的添加高亮
                if (i == selectPosition - 1) {
                    // i is 0-based and selectPosition is 1-based, so this highlights the label of
                    // the selected bar in the bar color.
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }

                canvas.drawText(labeStr, addx, xAxisDescBottomY, textPaint);
            }
        }
    }

    //绘制月图表的底部描述
    private void drawMonthXDesc(Canvas canvas) {
        boolean isHw = CommonUtils.isLanguageIsIw();

        //每隔6个数据显示一个标签，跳过第一个
        List<EatTimesBarData> mbarChartDataList = barChartDataList;
        if (mbarChartDataList != null && mbarChartDataList.size() > 0){

            // One label per six-bar group, matching the width/5 group span in fillMonthDataPath.
            float labeInteval = viewMaxWidth / 5.0f;
            List<Integer> posArr = new ArrayList<>();

            for (int i = 0; i < mbarChartDataList.size(); i++) {
                // Collects indexes 0, 6, 12 and so on, the first entry of each six-bar group.
                if (i % 6 == 0){
                    posArr.add(i);
                }
            }

            if (isHw){
                // Reversing before the skip means the mirrored layout drops the last group start
                // instead of index 0.
                Collections.reverse(posArr);
            }

            boolean isFirst = true;
            int pos = 0;
            int labelIndex = 0;
            for (int j = 0; j < posArr.size(); j++) {
                pos = posArr.get(j);
                // The first entry of posArr is skipped after any reversal. For example, 30 entries
                // give labels for 6, 12, 18 and 24 at w/5, 2w/5, 3w/5 and 4w/5.
                if (isFirst){
                    isFirst = false;
                    labelIndex++;
                    continue;
                } else {
                    EatTimesBarData mainData = mbarChartDataList.get(pos);
                    String labeStr = "\u200e" + mainData.getxText();

                    Rect rect = new Rect();
                    textPaint.getTextBounds(labeStr, 0, labeStr.length(), rect);

                    float addx = 0;
                    if (isHw){
                        addx = labelIndex * labeInteval;
                        addx = viewMaxWidth - addx - rect.centerX();
                    } else {
                        addx += labelIndex * labeInteval + rect.centerX();
                    }

                    //选中的添加高亮
                    if (pos == selectPosition - 1){
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    } else {
                        textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                    }

                    canvas.drawText(labeStr, addx, xAxisDescBottomY, textPaint);
                    labelIndex++;
                }

            }
        }
    }

    //绘制年图表的底部描述
    private void drawYearXDesc(Canvas canvas) {
        // Matches the year bar width, so labels use the same 36-part grid.
        float labeInteval = viewMaxWidth / 36.0f;

        boolean isHw = CommonUtils.isLanguageIsIw();

        List<EatTimesBarData> mbarChartDataList = barChartDataList;
        if (mbarChartDataList != null && mbarChartDataList.size() > 0){
            int pos = 0;
            for (int i = 0; i < mbarChartDataList.size(); i++) {
                pos = i;
                EatTimesBarData mainData = mbarChartDataList.get(pos);
                String labeStr = "\u200e" + mainData.getXText();

                Rect rect = new Rect();
                textPaint.getTextBounds(labeStr, 0, labeStr.length(), rect);

                float addx = 0;
                if (isHw){
                    // (3i + 1) units is the same x as the year bar, and the 2dp offset is mirrored
                    // in the mirrored branch.
                    addx = (3 * i + 1) * labeInteval;
                    addx = viewMaxWidth - addx - rect.centerX() - ArmsUtils.dip2px(mContext,2);
                } else {
                    addx = (3 * i + 1) * labeInteval + rect.centerX() + ArmsUtils.dip2px(mContext,2);
                }

                //选中的添加高亮
                if (i == selectPosition - 1){
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }

                canvas.drawText(labeStr, addx, xAxisDescBottomY, textPaint);
            }
        }
    }

    @Override
    public List<Integer> getInvaildVerticalLine() {
        // Each list holds the interior point indexes for its mode's getxAxisPointCount (1–5 of 7,
        // 1–6 of 8, 1–4 of 6). Year, with only two points, returns none.
        switch (dataType) {
            case 0:
                return Arrays.asList(1, 2, 3, 4, 5);
            case 1:
                return Arrays.asList(1, 2, 3, 4, 5, 6);
            case 2:
                return Arrays.asList(1, 2, 3, 4);
                case 3:
                return Collections.emptyList();
        }

        return Collections.emptyList();
    }

    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    @Override
    public void setClickEvent(int clickX, int clickY) {
      // Day, week and year test the exact bar rectangles; month tests rectBigTouchList, so
      // fillDataPath must have run in month mode first.
      switch (dataType) {
            //日、周、年按柱子本身的区域处理
            case 0:
            case 1:
            case 3:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectTouchList.get(i).contains(clickX, clickY)) {
                        // Bars with a zero value cannot be selected, and the tap is dropped.
                        if (barChartDataList.get(i).getYValue() == 0) {
                            return;
                        }


                        // Turns i into the 1-based selection. Tapping index 2 while selectPosition
                        // is 3 clears the selection; otherwise selectPosition becomes 3 and the
                        // callbacks get index 2.
                        if (++i == selectPosition) {
                            chartOnClickListener.clearSelection();
                            selectPosition = 0;
                            return;
                        }

                        selectPosition = i;

                        if (chartOnClickListener != null) {
                            // Two callbacks follow: one with the bar's left, right and a point
                            // 2.5dp above its top, and one with the whole bar list so the listener
                            // can read any bar.
                            chartOnClickListener.onChartClick(i - 1,
                                    (int) rectTouchList.get(i - 1).left,
                                    (int) rectTouchList.get(i - 1).right,
                                    (int) rectFOneList.get(i - 1).top - ArmsUtils.dip2px(mContext, 2.5f));
                            chartOnClickListener.onChartClick(i - 1,rectFOneList);
                        }

                        invalidate();

                        return;
                    }
                }
            break;

            //月按包含间距的较大区域处理
            case 2:
                for (int i = 0; i < barChartDataList.size(); i++) {
                // Same toggle and callback steps as above, but the hit test uses the bar plus the
                // gap after it; the reported edges still come from the bar itself.
                if (rectBigTouchList.get(i).contains(clickX, clickY)) {
                    if (barChartDataList.get(i).getYValue() == 0) {
                        return;
                    }


                    if (++i == selectPosition) {
                        chartOnClickListener.clearSelection();
                        selectPosition = 0;
                        return;
                    }

                    selectPosition = i;

                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i - 1,
                                (int) rectTouchList.get(i - 1).left,
                                (int) rectTouchList.get(i - 1).right,
                                (int) rectFOneList.get(i - 1).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i - 1,rectFOneList);
                    }

                    invalidate();

                    return;
                }
            }
                break;
        }


    }

    private String numberToWeekNumber(int number) {
        // Maps 1 through 7 to Monday through Sunday from string resources; any other number gives
        // an empty string.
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
        }

        return "";
    }

    @Override
    public boolean getMoveListener() {
        // Returns false only for the day chart; every other mode returns true.
        if(dataType == 0){
            return false;
        }else {
            return true;
        }
    }
}
