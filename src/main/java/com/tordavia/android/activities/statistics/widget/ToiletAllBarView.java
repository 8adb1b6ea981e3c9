/*
 * Lays out, labels and hit-tests a single-page bar chart in four modes chosen by dataType (0 day,
 * 1 week, 2 month, 3 year), on top of BaseBarView, which supplies the data list, paints, axis
 * geometry and selection fields. fillDataPath turns barChartDataList into bar rectangles plus tap
 * regions, scaling heights against a rounded-up maxValue. drawXDesc writes the matching axis
 * labels. setClickEvent tests taps against the stored regions to toggle the 1-based selectPosition
 * and notify the listener. Every x position, for bars and labels alike, is mirrored from the right
 * edge when CommonUtils.isLanguageIsIw() is true, and the mode should be set before filling and
 * drawing because both read it.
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
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 柱状图
 */
public class ToiletAllBarView extends BaseBarView<ToiletBarData> {

    /**
     * Chart mode: 0 day, 1 week, 2 month, 3 year; any other value builds no bars, draws no labels
     * and reports 2 x-axis points.
     */
    private int dataType = 0;

    public ToiletAllBarView(Context context) {
        super(context);
    }

    public ToiletAllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToiletAllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMainPaintColor() {
        // The same colour resource is returned for the main and light paints, so selected and
        // plain bars share one blue.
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

    /**
     * 获取蓝色块的高度长度
     */
    @Override
    public float getIndicatorHeight() {
        // Zero height and zero top margin, together with the empty drawIndicator, leave no
        // indicator block in this chart.
        return ArmsUtils.dip2px(mContext, 0f);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 0f);
    }

    /**
     * 自适应屏宽度 设置
     */
    @Override
    public void changeWidth(int screenWidth) {
        // viewMaxWidth is the width every layout and label method below divides up, so it must be
        // set before fillDataPath runs.
        viewMaxWidth = screenWidth;
        viewTotalWidth = screenWidth * pageSize;
    }

    /**
     * 获取X轴点位数量
     */
    @Override
    public int getxAxisPointCount() {
        // Day mode has 7 points, matching its seven hour labels; week has 8, month 6 and year 2.
        if (dataType == 0) {
            return 7;
        } else if (dataType == 1) {
            return 8;
        } else if (dataType == 2) {
            return 6;
        } else {
            return 2;
        }
    }

    /**
     * 获取Y轴的字体的长度和宽度
     */
    @Override
    public String getTextSample() {
        return "24:00";
    }

    /**
     * 获取图表顶部内边距
     */
    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext, 6f);
    }

    /**
     * 获取图表底部内边距
     */
    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext, 2f);
    }

    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext, 9);
    }

    /**
     * 设置 统计类型
     *
     * @param dataType 类型
     */
    public void setDataType(int dataType) {
        // Every mode turns colours on and the rounded bar top off, so setDataType changes only
        // which layout, labels and click rules apply.
        this.dataType = dataType;
        if (dataType == 0) {
            setNeedColors(true);
            setDrawRectTopCircle(false);
        } else {
            setNeedColors(true);
            setDrawRectTopCircle(false);
        }
    }


    /**
     * Selects a bar from code using a 0-based position, stored 1-based to match setClickEvent,
     * where 0 means no selection. Unlike a tap, it neither toggles nor skips zero-valued bars, and
     * it reads rectTouchList and rectFOneList at that position, so fillDataPath must already have
     * built them.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position + 1;
        if (chartOnClickListener != null) {
            // The listener gets the index, the touch column's left and right edges and a point
            // 2.5dp above the bar top, which is where a popup can anchor.
            chartOnClickListener.onChartClick(position, (int) rectTouchList.get(position).left, (int) rectTouchList.get(position).right, (int) rectFOneList.get(position).top - ArmsUtils.dip2px(mContext, 2.5f));
        }
        invalidate();
    }


    /**
     * 填充柱形数据
     */
    @Override
    public void fillDataPath() {
        // All three rectangle lists are rebuilt from scratch on each fill, so their indexes keep
        // lining up with barChartDataList.
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        // Assigns yAxisSpacingHeight as a side effect, one quarter of the plot height; the touch
        // rects below rely on it. xAxisY minus four quarters gives back chartPaddingTop, so startY
        // is the top of the plot area.
        float startY = xAxisY - (yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4.0f) * 4;
        if (dataType == 0) {
            fillDayDataPath(startY);
        } else if (dataType == 1) {
            fillWeekDataPath(startY);
        } else if (dataType == 2) {
            fillMonthDataPath(startY);
        } else if (dataType == 3) {
            fillYearDataPath(startY);
        }
    }


    /**
     * 按日 统计
     */
    private void fillDayDataPath(float startY) {
        maxValue = 0;
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        // Day mode rounds the scale to a multiple of 40. A peak that is already a nonzero multiple
        // such as 120 is kept, and an empty or all-zero list gives 40, so the height ratio below
        // never divides by zero.
        if (maxValue % 40 != 0 || maxValue == 0) {
            maxValue = ((maxValue / 10) / 4 + 1) * 40;
        }
        // Day bars are thin, 4dp, because they are placed by time of day and may sit close
        // together. Only bar rectangles are built in this mode, with no touch rects.
        barWidth = ArmsUtils.dip2px(mContext, 4f);
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            // X值为一天内的秒数，按比例映射到宽度
            leftStart = (int) ((barChartData.getXValue() * 1f / 86400) * viewMaxWidth);
            // Mirroring subtracts the bar width as well, so a bar at 540px on a 1080px view
            // occupies 536–540 instead of 540–544.
            float childElementLeft = isIw ? (viewMaxWidth - leftStart - barWidth) : leftStart;
            // A bar's top is (1 − y/max) of barHeight below startY. With y 6 and max 12, the top
            // sits half of barHeight down, and the bottom is always the x-axis.
            rectFOneList.add(new RectF(
                    childElementLeft,
                    (1f - barChartData.getYValue() * 1f / maxValue) * barHeight + startY,
                    barWidth + childElementLeft,
                    xAxisY));
        }
    }

    /**
     * 按周 统计
     */
    private void fillWeekDataPath(float startY) {
        maxValue = 0;
        barWidth = ArmsUtils.dip2px(mContext, 20f);
        leftStart = ArmsUtils.dip2px(mContext, 1f);
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        // The scale always ends one step of 4 above the peak: a peak of 8 becomes 12 and 0 becomes
        // 4. This keeps the tallest bar below the top and avoids dividing by zero.
        maxValue = (maxValue / 4 + 1) * 4;

        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float childElementLeft = isIw ? (viewMaxWidth - leftStart - barWidth) : leftStart;
            rectFOneList.add(new RectF(
                    childElementLeft,
                    (1 - barChartData.getYValue() * 1f / maxValue) * barHeight + startY,
                    barWidth + childElementLeft,
                    xAxisY));
            // The touch rect spans the whole plot height from startY to the axis, so short bars
            // are as easy to tap as tall ones.
            rectTouchList.add(new RectF(childElementLeft, xAxisY - yAxisSpacingHeight * 4, childElementLeft + barWidth, xAxisY));
            // Week bars start 1dp in and step one seventh of the width, so on a 1080px view each
            // slot is about 154px.
            leftStart = leftStart + viewMaxWidth / 7f;

        }
    }

    /**
     * 按月 统计
     */
    private void fillMonthDataPath(float startY) {
        maxValue = 0;
        // Width is set so a group of six bars fills exactly one fifth of the view: five steps of
        // 2·barWidth plus one of barWidth + 3dp make 11·barWidth + 3dp, which is width/5.
        barWidth = (viewMaxWidth / 5f - ArmsUtils.dip2px(mContext, 3f)) / 11;
        leftStart = ArmsUtils.dip2px(mContext, 1f);
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        maxValue = (maxValue / 4 + 1) * 4;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        List<Float> childPosition = new ArrayList<>();
        float curMaleX = leftStart;
        for (int i = 0; i < barChartDataList.size(); i++) {
            childPosition.add(curMaleX);
            // After indexes 5, 11, 17 and so on, the sixth bar in a group steps only barWidth +
            // 3dp. This closes the group so the next one starts on the next fifth of the width.
            curMaleX += (i > 1 && (i + 1) % 6 == 0) ? (barWidth + ArmsUtils.dip2px(mContext, 3f)) : barWidth * 2;
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float lastValueX = childPosition.get(i);
            float childElementLeft = languageIsIw ? (viewMaxWidth - lastValueX - barWidth) : lastValueX;
            rectFOneList.add(new RectF(
                    childElementLeft,
                    (1 - barChartData.getYValue() * 1f / maxValue) * barHeight + startY,
                    barWidth + childElementLeft,
                    xAxisY));

            rectTouchList.add(new RectF(childElementLeft, xAxisY - yAxisSpacingHeight * 4, childElementLeft + barWidth, xAxisY));
            // The wider rects cover each bar plus the gap to its right neighbour, so a tap between
            // bars selects the left one. Month taps are tested against this list, not
            // rectTouchList.
            if (i > 1 && (i + 1) % 6 == 0) {
                rectBigTouchList.add(new RectF(childElementLeft, xAxisY - yAxisSpacingHeight * 4, childElementLeft + barWidth + ArmsUtils.dip2px(mContext, 3f), xAxisY));
            } else {
                rectBigTouchList.add(new RectF(childElementLeft, xAxisY - yAxisSpacingHeight * 4, childElementLeft + barWidth * 2, xAxisY));
            }
        }
    }

    /**
     * 按年 统计
     */
    private void fillYearDataPath(float startY) {
        // The year layout divides the width into 36 units, three per bar slot.
        barWidth = viewMaxWidth / 36;
        maxValue = 0;
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        maxValue = (maxValue / 4 + 1) * 4;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        List<Float> childPosition = new ArrayList<>();
        float curMaleX;
        for (int i = 0; i < barChartDataList.size(); i++) {
            // Bar i starts at unit 1 + 3i, so bar 0 covers units 1–2 and bar 11 covers 34–35,
            // leaving one unit free on the right.
            curMaleX = (1 + i * 3) * barWidth;
            childPosition.add(curMaleX);
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData barChartData = barChartDataList.get(i);
            float lastValueX = childPosition.get(i);
            float childElementLeft = languageIsIw ? (viewMaxWidth - lastValueX - barWidth) : lastValueX;
            rectFOneList.add(new RectF(
                    childElementLeft,
                    (1 - barChartData.getYValue() * 1f / maxValue) * barHeight + startY,
                    barWidth + childElementLeft,
                    xAxisY));
            rectTouchList.add(new RectF(childElementLeft, xAxisY - yAxisSpacingHeight * 4, childElementLeft + barWidth, xAxisY));
        }
    }


    @Override
    public void drawIndicator(Canvas canvas) {
    }

    @Override
    public boolean getDrawXHelpLine() {
        return true;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    /**
     * 获取X轴的字号
     */
    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext, 10f);
    }

    /**
     * 画X轴文字
     */
    @Override
    public void drawXDesc(Canvas canvas) {
        if (dataType == 0) {
            drawDayXDesc(canvas);
        } else if (dataType == 1) {
            drawWeekXDesc(canvas);
        } else if (dataType == 2) {
            drawMonthXDesc(canvas);
        } else if (dataType == 3) {
            drawYearXDesc(canvas);
        }
    }

    /**
     * 画按日X轴文字
     */
    private void drawDayXDesc(Canvas canvas) {
        boolean isIw = CommonUtils.isLanguageIsIw();
        Rect bounds = new Rect();
        // Seven hour labels are spread at sixths of the width, so label i sits at i·width/6, from
        // the left edge to the right edge.
        float leftWidth = viewMaxWidth / 6f;
        float curPositionX;
        float dx = viewMaxWidth;
        if (!isIw) {
            dx = 0;
        }
        int index = 0;
        for (int i = 0; i < 7; i++) {
            int totalMinutes = i * 4;
            // The value is i·4 (0, 4 … 24) plus a short unit string. A space pads the one-digit
            // values 0, 4 and 8, and the left-to-right mark U+200E keeps the number and unit in
            // order in mirrored layouts.
            String xText = "\u200e" + (totalMinutes < 10 ? " " : "") + (totalMinutes) + getContext().getResources().getString(R.string.Unit_hours_short);
            textPaint.getTextBounds(xText, 0, xText.length(), bounds);
            if (isIw) {
                // The first and last labels are shifted inward by half their measured width so
                // neither runs past the view edges; the inner labels sit on their grid points.
                if (i == 0) {
                    curPositionX = dx - bounds.centerX();
                } else if (i == 6) {
                    curPositionX = dx - index * leftWidth + bounds.centerX();
                } else {
                    curPositionX = dx - index * leftWidth;
                }
            } else {
                // The non-mirrored branch applies the same inward shift, measured from the left
                // edge.
                if (i == 0) {
                    curPositionX = dx + bounds.centerX();
                } else if (i == 6) {
                    curPositionX = dx + index * leftWidth - bounds.centerX();
                } else {
                    curPositionX = dx + index * leftWidth;
                }
            }
            canvas.drawText(xText,
                    curPositionX,
                    xAxisDescBottomY,
                    textPaint);
            index++;
        }
    }


    /**
     * 画按周X轴文字
     */
    private void drawWeekXDesc(Canvas canvas) {
        float leftWidth = viewMaxWidth / 7f;
        boolean isIw = CommonUtils.isLanguageIsIw();
        int index = 0;
        float curPositionX;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                int loopIndex = i;
                String xText = "\u200e" + barChartDataList.get(loopIndex).getXText();
                Rect bounds = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), bounds);
                if (isIw) {
                    // Week label i is placed at the start of slot i plus half its text bounds plus
                    // 4dp, which roughly centres it under the 20dp bar that starts 1dp into the
                    // slot.
                    curPositionX = viewMaxWidth - index * leftWidth - bounds.centerX() - ArmsUtils.dip2px(mContext, 4f);
                } else {
                    curPositionX = index * leftWidth + bounds.centerX() + ArmsUtils.dip2px(mContext, 4f);
                }
                // selectPosition is 1-based, so the selected label is at index selectPosition − 1.
                // The shared paint's colour is set for every label, so one highlighted label does
                // not tint the ones after it.
                if (i == selectPosition - 1) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(xText,
                        curPositionX,
                        xAxisDescBottomY,
                        textPaint);
                index++;
            }
        }
    }

    /**
     * 画按月X轴文字
     */
    private void drawMonthXDesc(Canvas canvas) {
        boolean isIw = CommonUtils.isLanguageIsIw();
        int index = 0;
        float curPositionX;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            float leftWidth = viewMaxWidth / 5f;
            List<Integer> arrayList = new ArrayList<>();
            for (int i = 0; i < barChartDataList.size(); i++) {
                // Labels are taken only from indexes 0, 6, 12 …, the first bar of each six-bar
                // group, which lines up with the fifths of the width set in fillMonthDataPath.
                if (i % 6 == 0) {
                    arrayList.add(i);
                }
            }
            // 跳过第一个刻度
            boolean isNm = true;
            for (Integer integer : arrayList) {
                // The first group's label is never drawn, but index still advances, so the label
                // for bar 6 lands at width/5 and later labels at further fifths.
                if (isNm) {
                    isNm = false;
                    index++;
                    continue;
                }
                String xText = "\u200e" + barChartDataList.get(integer).getxText();
                Rect bounds = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), bounds);
                if (isIw) {
                    // In mirrored layouts, each label is measured from the right edge.
                    curPositionX = viewMaxWidth - index * leftWidth - bounds.centerX();
                } else {
                    curPositionX = index * leftWidth + bounds.centerX();
                }
                if (integer == selectPosition - 1) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(xText,
                        curPositionX,
                        xAxisDescBottomY,
                        textPaint);
                index++;
            }
        }
    }

    /**
     * 画按年X轴文字
     */
    private void drawYearXDesc(Canvas canvas) {
        float leftWidth = viewMaxWidth / 36f;
        boolean isIw = CommonUtils.isLanguageIsIw();
        int index = 0;
        float curPositionX;
        if (barChartDataList != null && barChartDataList.size() > 0) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                int loopIndex = i;
                String xText = "\u200e" + barChartDataList.get(loopIndex).getXText();
                Rect bounds = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), bounds);
                if (isIw) {
                    // Year labels use the same 1 + 3i unit positions as the bars, offset by half
                    // the text bounds plus 2dp.
                    curPositionX = viewMaxWidth - (1 + index * 3) * leftWidth - bounds.centerX() - ArmsUtils.dip2px(mContext, 2f);
                } else {
                    curPositionX = (1 + index * 3) * leftWidth + bounds.centerX() + ArmsUtils.dip2px(mContext, 2f);
                }
                if (i == selectPosition - 1) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(xText,
                        curPositionX,
                        xAxisDescBottomY,
                        textPaint);
                index++;
            }
        }
    }


    @Override
    public List<Integer> getInvaildVerticalLine() {
        if (dataType == 0) {
            // For modes 0–2 the list holds every index strictly between the first and last of the
            // getxAxisPointCount() points, such as 1–5 of 7 for day mode; the year mode and any
            // other value return an empty list.
            return Arrays.asList(1, 2, 3, 4, 5);
        } else if (dataType == 1) {
            return Arrays.asList(1, 2, 3, 4, 5, 6);
        } else if (dataType == 2) {
            return Arrays.asList(1, 2, 3, 4);
        } else if (dataType == 3) {
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }


    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    //事件触发
    @Override
    public void setClickEvent(int x, int y) {
        // The year and week branches test taps against the bar-width rectTouchList, and the month
        // branch uses the wider rectBigTouchList. Day mode has no branch, so taps there do
        // nothing.
        if (dataType == 3) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                if (rectTouchList.get(i).contains(x, y)) {
                    ToiletBarData barInfo = barChartDataList.get(i);
                    // A tap on a zero-valued bar is ignored and leaves any current selection as it
                    // is.
                    if (barInfo.getYValue() == 0) {
                        return;
                    }
                    // Tapping the bar that is already selected clears the selection: it sets
                    // selectPosition to 0 and tells the listener through clearSelection. It
                    // returns without invalidating the view.
                    if ((i + 1) == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        this.selectPosition = 0;
                        return;
                    } else {
                        selectPosition = i + 1;
                    }
                    if (chartOnClickListener != null) {
                        // Two notifications are sent: the first with the tap anchor (column edges
                        // and a point 2.5dp above the bar top), the second with the full bar
                        // rectangle list.
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);
                    }
                    // invalidate triggers a redraw so the highlighted bar and label follow the new
                    // selectPosition.
                    invalidate();
                    break;
                }
            }
        } else if (dataType == 1) {
            // Week mode applies the same toggle rules as year mode, against the same bar-width
            // rectTouchList.
            for (int i = 0; i < barChartDataList.size(); i++) {
                if (rectTouchList.get(i).contains(x, y)) {

                    ToiletBarData barInfo = barChartDataList.get(i);
                    if (barInfo.getYValue() == 0) {
                        return;
                    }
                    if ((i + 1) == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        this.selectPosition = 0;
                        return;
                    } else {
                        selectPosition = i + 1;
                    }
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);
                    }
                    invalidate();
                    break;
                }
            }
        } else if (dataType == 2) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                // Month taps use the group-aware wide rects, while the listener still receives
                // rectTouchList edges, so the anchor stays on the bar itself.
                if (rectBigTouchList.get(i).contains(x, y)) {
                    ToiletBarData barInfo = barChartDataList.get(i);
                    if (barInfo.getYValue() == 0) {
                        return;
                    }
                    if ((i + 1) == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        this.selectPosition = 0;
                        return;
                    } else {
                        selectPosition = i + 1;
                    }
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);
                    }
                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * Maps 1–7 to the Monday through Sunday string resources; any other value gives an empty
     * string.
     */
    private String numberToWeekNumber(int index) {
        switch (index) {
            case 1: {
                return mContext.getResources().getString(R.string.Monday);
            }
            case 2: {
                return mContext.getResources().getString(R.string.Tuesday);
            }
            case 3: {
                return mContext.getResources().getString(R.string.Wednesday);
            }
            case 4: {
                return mContext.getResources().getString(R.string.Thursday);
            }
            case 5: {
                return mContext.getResources().getString(R.string.Friday);
            }
            case 6: {
                return mContext.getResources().getString(R.string.Saturday);
            }
            case 7: {
                return mContext.getResources().getString(R.string.Sunday);
            }
            default:
                return "";
        }
    }

    @Override
    public boolean getMoveListener() {
        // Reports false only in day mode and true for every other mode.
        return dataType != 0;
    }

}
