/*
 * Lays out and draws a one-page bar chart in one of four layouts picked by dataType, filling in
 * the geometry fields and lists it inherits from BaseBarView<ToiletBarData>. fillDataPath turns
 * barChartDataList into bar rectangles (rectFOneList) and tap rectangles (rectTouchList,
 * rectBigTouchList), and drawXDesc puts axis labels at matching x positions. setClickEvent and
 * setSelectPosition look up those lists and store a 1-based selectPosition, which the label
 * drawers read to highlight a label. So fillDataPath must run for the current data before taps or
 * selections are handled. When CommonUtils.isLanguageIsIw() is true, x positions are mirrored from
 * the right edge.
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
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrinkAllBarView extends BaseBarView<ToiletBarData> {

    /**
     * Selects the layout: 0, 1, 2 and 3 go to the day, week, month and year branches of
     * fillDataPath, drawXDesc and setClickEvent, and any other value draws no bars or labels.
     */
    private int dataType = 0;

    public DrinkAllBarView(Context context) {
        super(context);
    }

    public DrinkAllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrinkAllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPageSize() {
        return 1;
    }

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
        return R.color.k3_line_gray;
    }

    @Override
    public int getTextPaintColor() {
        return R.color.t4_text_gray;
    }

    /**
     * Returns a height of 0dp, so the indicator takes no vertical space; drawIndicator below draws
     * nothing.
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
    public void changeWidth(int width) {
        // The total scrollable width is the page width times pageSize, so a single page spans
        // exactly the view.
        viewMaxWidth = width;
        viewTotalWidth = viewMaxWidth * pageSize;
    }

    @Override
    public int getxAxisPointCount() {
        // Types 0, 1 and 2 give 7, 8 and 6 points, and type 3 or any other value gives 2.
        return dataType == 0 ? 7 : dataType == 1 ? 8 : dataType == 2 ? 6 : 2;
    }

    @Override
    public String getTextSample() {
        // Has the same shape as the day-axis labels, which run from 00:00 to 24:00.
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

    /**
     * Call this before the next layout pass, because the geometry and label code read dataType
     * each time they run.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
        // Per-bar colours are turned off only for type 3, and the rounded bar top is off for every
        // type.
        if (3 == dataType) {
            setNeedColors(false);
            setDrawRectTopCircle(false);
        } else {
            setNeedColors(true);
            setDrawRectTopCircle(false);
        }
    }

    /**
     * Takes a 0-based index but stores it 1-based, because setClickEvent and the label drawers
     * treat 0 as no selection. The listener gets the tap rectangle's left and right edges and a y
     * value 2.5dp above the bar top. This needs rectTouchList to hold the index, and only the
     * week, month and year layouts fill that list.
     */
    public void setSelectPosition(int position) {
        selectPosition = position + 1;
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, (int) rectTouchList.get(position).left, (int) rectTouchList.get(position).right, (int) rectFOneList.get(position).top - ArmsUtils.dip2px(mContext, 2.5f));

        }
        invalidate();
    }

    @Override
    public boolean getMoveListener() {
        // Returns false only for the day layout (type 0).
        if (dataType != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getDrawXHelpLine() {
        return true;
    }

    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        // Splits the plot height into four bands. maxLineY is four bands above the x-axis, which
        // works out to chartPaddingTop, the y of a bar at full scale.
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        float maxLineY = xAxisY - (yAxisSpacingHeight * 4);

        switch (dataType) {
            case 0:
                fillDayDataPath(maxLineY);
                break;
            case 1:
                fillWeekDataPath(maxLineY);
                break;
            case 2:
                fillMonthDataPath(maxLineY);
                break;
            case 3:
                fillYearDataPath(maxLineY);
                break;
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {

    }

    /**
     * Places each bar by its time of day instead of by its index. The day layout builds no tap
     * rectangles, which is why setClickEvent has no case for it. Bar heights use a scale taken
     * from StatisticsUtils, not the rounding used by the other layouts.
     */
    private void fillDayDataPath(float maxLineY) {
        maxValue = StatisticsUtils.getHistogramMaxYValue(dataType, barChartDataList);
        barWidth = ArmsUtils.dip2px(mContext, 2);
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // x value is seconds within the day
            float xPos = barChartData.getXValue() * 1.0f / 86400;
            // Example: an x value of 43200 gives xPos 0.5, so the bar's left edge lands at half of
            // viewMaxWidth, cut to whole pixels.
            float toLeft = (int) (xPos * viewMaxWidth);
            leftStart = toLeft;
            if (languageIsIw) {
                // Mirrors the bar so that the start of the day sits at the right edge.
                toLeft = viewMaxWidth - toLeft - barWidth;
            }
            // A y value equal to maxValue puts the bar top at maxLineY, and a y value of 0 puts it
            // at barHeight below that.
            rectFOneList.add(new RectF(toLeft, maxLineY + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue), toLeft + barWidth, xAxisY));
        }
    }

    /**
     * Packs the entries into seven slots of three. All three entries in a slot share the same x,
     * bar width and tap rectangle, so a tap in a slot always resolves to the first of its three
     * entries.
     */
    private void fillWeekDataPath(float maxLineY) {
        maxValue = 0;
        barWidth = ArmsUtils.dip2px(mContext, 20);
        leftStart = ArmsUtils.dip2px(mContext, 1);
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData statisticsData = barChartDataList.get(i);
            if (statisticsData.getYValue() > maxValue) {
                maxValue = statisticsData.getYValue();
            }
        }
        // Raises the scale above the peak and keeps it a multiple of 4 when the values are whole
        // numbers. A peak of 0 gives 4, so the divisions below never divide by zero.
        maxValue = (maxValue / 4 + 1) * 4;

        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float toLeft;
            if (languageIsIw) {
                toLeft = viewMaxWidth - leftStart - barWidth;
            } else {
                toLeft = leftStart;
            }
            rectFOneList.add(new RectF(toLeft, maxLineY + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue), toLeft + barWidth, xAxisY));
            rectTouchList.add(new RectF(toLeft, xAxisY - (yAxisSpacingHeight * 4), toLeft + barWidth, xAxisY));
            if ((i + 1) % 3 == 0) {
                // Moves to the next slot after every third entry, one seventh of the width further
                // on, matching the label step in drawWeekXDesc.
                leftStart += (viewMaxWidth / 7f);
            }
        }
    }

    private void fillMonthDataPath(float maxLineY) {
        maxValue = 0;
        leftStart = ArmsUtils.dip2px(mContext, -6);
        // Fits eleven bar widths into a fifth of the width, less 3dp.
        barWidth = ((viewMaxWidth / 5f - ArmsUtils.dip2px(mContext, 3)) / 11);
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData statisticsData = barChartDataList.get(i);
            if (statisticsData.getYValue() > maxValue) {
                maxValue = statisticsData.getYValue();
            }
        }
        maxValue = (maxValue / 4 + 1) * 4;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        List<Float> startList = new ArrayList<>();
        float curLeftStart = leftStart;
        // Precomputes each entry's left edge. Entries in a group of three share an edge, and each
        // next group starts two bar widths further on.
        for (int i = 0; i < barChartDataList.size(); i++) {
            startList.add(curLeftStart);
            if ((i + 1) % 3 == 0) {
                curLeftStart += barWidth * 2;
            }
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float toLeft;
            if (languageIsIw) {
                // Entry i takes the mirror image of entry n-1-i's position. In right-to-left mode
                // the left edges therefore still rise with i, so the first entry stays toward the
                // left end.
                int reversedIndex = barChartDataList.size() - 1 - i;
                toLeft = viewMaxWidth - startList.get(reversedIndex) - barWidth;
            } else {
                toLeft = startList.get(i);
            }
            rectFOneList.add(new RectF(toLeft, maxLineY + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue), toLeft + barWidth, xAxisY));
            rectTouchList.add(new RectF(toLeft, xAxisY - (yAxisSpacingHeight * 4), toLeft + barWidth, xAxisY));
            // A tap rectangle twice the bar width, used only by the month case in setClickEvent.
            rectBigTouchList.add(new RectF(toLeft, xAxisY - (yAxisSpacingHeight * 4), toLeft + barWidth * 2, xAxisY));
        }
    }

    private void fillYearDataPath(float maxLineY) {
        // Splits the width into 36 equal units. Entry i starts at unit 3i+1, so each entry gets
        // one bar unit plus two units of gap: entry 0 starts at unit 1 and entry 11 at unit 34.
        barWidth = viewMaxWidth / 36f;
        maxValue = 0;
        for (int i = 0; i < barChartDataList.size(); i++) {
            ToiletBarData statisticsData = barChartDataList.get(i);
            if (statisticsData.getYValue() > maxValue) {
                maxValue = statisticsData.getYValue();
            }
        }
        maxValue = (maxValue / 4 + 1) * 4;

        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float toLeft = (i * 3 + 1) * barWidth;
            leftStart = toLeft;
            if (languageIsIw) {
                toLeft = viewMaxWidth - toLeft - barWidth;
            }
            rectFOneList.add(new RectF(toLeft, maxLineY + barHeight * (1.0f - barChartData.getYValue() * 1.0f / maxValue), toLeft + barWidth, xAxisY));
            rectTouchList.add(new RectF(toLeft, xAxisY - (yAxisSpacingHeight * 4), toLeft + barWidth, xAxisY));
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

    /**
     * Draws seven hour labels, 00:00 through 24:00 in steps of four hours, one sixth of the width
     * apart. For example, i = 2 gives "08:00". The first and last labels are pushed inward by half
     * their text width so that they stay inside the view.
     */
    private void drawDayXDesc(Canvas canvas) {
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        Rect rect = new Rect();
        float textX;
        float gap = viewMaxWidth / (6f);
        float startPoint = 0;
        if (languageIsIw) {
            // Right-to-left mode counts label positions back from the right edge, so 00:00 ends up
            // on the right.
            startPoint = viewMaxWidth;
        }
        for (int i = 0; i < 7; i++) {
            int xPoint = i * 4;
            // The left-to-right mark in front keeps the digits and the colon in order when the
            // layout is right-to-left.
            String xText = "\u200E" + (xPoint < 10 ? String.format("0%s:00", xPoint) : String.format("%s:00", xPoint));
            textPaint.getTextBounds(xText, 0, xText.length(), rect);
            if (languageIsIw) {
                if (i == 0) {
                    textX = startPoint - rect.centerX();
                } else if (i == 6) {
                    textX = startPoint - i * gap + rect.centerX();
                } else {
                    textX = startPoint - i * gap;
                }
            } else {
                if (i == 0) {
                    textX = startPoint + rect.centerX();
                } else if (i == 6) {
                    textX = i * gap - rect.centerX();
                } else {
                    textX = i * gap;
                }
            }
            canvas.drawText(xText, textX, xAxisDescBottomY, textPaint);
        }
    }

    /**
     * Draws one label per slot, taken from the xText of the slot's first entry and placed 4dp past
     * the slot start plus half its width. The step is one seventh of the width, the same as the
     * bar slots. A label is highlighted only when the selection is that first entry.
     */
    private void drawWeekXDesc(Canvas canvas) {
        float textX = 0;
        float gap = viewMaxWidth / (7f);
        float startPoint = 0;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        if (barChartDataList == null || barChartDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            // A label is drawn at each third entry, one per slot.
            if (i % 3 == 0) {
                int fencePosition = i;
                ToiletBarData barChartData = barChartDataList.get(fencePosition);
                String xText = "\u200E" + barChartData.getXText();
                Rect rect = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), rect);
                if (languageIsIw) {
                    textX = viewMaxWidth - startPoint - rect.centerX() - ArmsUtils.dip2px(mContext, 4);
                } else {
                    textX = startPoint + rect.centerX() + ArmsUtils.dip2px(mContext, 4);
                }

                if (i == selectPosition - 1) {
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                } else {
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }

                canvas.drawText(xText, textX, xAxisDescBottomY, textPaint);
                startPoint += gap;
            }
        }
    }

    private void drawMonthXDesc(Canvas canvas) {
        float textX = 0;
        float gap = viewMaxWidth / 5f;
        float startPoint = 0;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        if (barChartDataList == null || barChartDataList.size() <= 0) {
            return;
        }
        // Picks the entries at every 18th index (six groups of three bars) as label sources. For
        // example, 90 entries give indices 0, 18, 36, 54 and 72.
        List<Integer> xIndexList = new ArrayList<>();
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (i % 18 == 0) {
                xIndexList.add(i);
            }
        }
        if (languageIsIw) {
            // Reversing makes the highest index take the first slot, which the loop below skips.
            Collections.reverse(xIndexList);
        }
        // the first label is skipped
        boolean start = true;
        for (int i = 0; i < xIndexList.size(); i++) {
            int xIndex = xIndexList.get(i);
            if (start) {
                start = false;
                // A skipped label still uses up its slot, so the next label goes one fifth of the
                // width further on.
                startPoint += gap;
                continue;
            }
            ToiletBarData barChartData = barChartDataList.get(xIndex);
            String xText = "\u200E" + barChartData.getxText();
            Rect rect = new Rect();
            textPaint.getTextBounds(xText, 0, xText.length(), rect);
            if (languageIsIw) {
                textX = viewMaxWidth - startPoint - rect.centerX();
            } else {
                textX = startPoint + rect.centerX();
            }

            if (xIndex == selectPosition - 1) {
                textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
            } else {
                textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
            }

            canvas.drawText(xText, textX, xAxisDescBottomY, textPaint);
            startPoint += gap;
        }
    }

    /**
     * Labels every entry, 2dp plus half the text width past the start of its bar. This uses the
     * same 36-unit grid and the 3i+1 offset as fillYearDataPath, so each label lines up with its
     * bar.
     */
    private void drawYearXDesc(Canvas canvas) {
        float textX = 0;
        float gap = viewMaxWidth / 36f;
        boolean languageIsIw = CommonUtils.isLanguageIsIw();
        if (barChartDataList == null || barChartDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            int fencePosition = i;
            ToiletBarData barChartData = barChartDataList.get(fencePosition);
            String xText = "\u200E" + barChartData.getXText();
            Rect rect = new Rect();
            textPaint.getTextBounds(xText, 0, xText.length(), rect);
            if (languageIsIw) {
                textX = viewMaxWidth - (i * 3 + 1) * gap - rect.centerX() - ArmsUtils.dip2px(mContext, 2);
            } else {
                textX = (i * 3 + 1) * gap + rect.centerX() + ArmsUtils.dip2px(mContext, 2);
            }

            if (i == selectPosition - 1) {
                textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
            } else {
                textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
            }

            canvas.drawText(xText, textX, xAxisDescBottomY, textPaint);
        }
    }

    @Override
    public List<Integer> getInvaildVerticalLine() {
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
    public void setClickEvent(int clickX, int clickY) {
        switch (dataType) {
            case 3:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (!rectTouchList.get(i).contains(clickX, clickY)) {
                        continue;
                    }
                    BarChartData barChartData = barChartDataList.get(i);
                    if (barChartData.getYValue() == 0) {
                        break;
                    }
                    int current = i + 1;

                    if (current == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        selectPosition = 0;
                        break;
                    }
                    selectPosition = current;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);
                    }
                    invalidate();
                    break;
                }
                break;
            case 2:
                // The month layout tests the double-width rectangles, but it still reports the
                // narrow rectangle's edges to the listener.
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (!rectBigTouchList.get(i).contains(clickX, clickY)) {
                        continue;
                    }
                    BarChartData barChartData = barChartDataList.get(i);
                    if (barChartData.getYValue() == 0) {
                        break;
                    }
                    int current = i + 1;

                    if (current == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        selectPosition = 0;
                        break;
                    }
                    selectPosition = current;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);
                    }
                    invalidate();
                    break;
                }
                break;
            case 1:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (!rectTouchList.get(i).contains(clickX, clickY)) {
                        continue;
                    }
                    BarChartData barChartData = barChartDataList.get(i);
                    if (barChartData.getYValue() == 0) {
                        break;
                    }
                    int current = i + 1;

                    if (current == selectPosition) {
                        if (chartOnClickListener != null) {
                            chartOnClickListener.clearSelection();
                        }
                        selectPosition = 0;
                        break;
                    }
                    selectPosition = current;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(i, (int) rectTouchList.get(i).left, (int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top - ArmsUtils.dip2px(mContext, 2.5f));
                        chartOnClickListener.onChartClick(i, rectFOneList);

                    }
                    invalidate();
                    break;
                }
                break;
        }
    }


    /**
     * Maps 1 to 7 onto the string resources for Monday through Sunday, and returns an empty string
     * for any other number.
     */
    private String numberToWeekNumber(int weekNumber) {
        switch (weekNumber) {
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

}
