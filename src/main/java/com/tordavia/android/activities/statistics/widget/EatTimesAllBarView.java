/*
 * Draws a feeding-count bar chart in one of four layouts chosen by dataType, on top of
 * BaseBarView. Type 0 places 3dp bars by time of day, 1 uses seven equal slots, 2 packs bars into
 * five groups of six, and 3 gives each bar one of twelve three-unit cells. fillDataPath builds the
 * bar rectangles and tap areas that drawXDesc and setClickEvent then use by index, so it must have
 * run for the current data first. When CommonUtils.isLanguageIsIw() is true, each layout and its
 * labels are mirrored from the right edge. Selection is kept 1-based in selectPosition, and 0
 * means nothing is selected.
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

public class EatTimesAllBarView extends BaseBarView<EatTimesBarData> {

    /**
     * Layout selector: 0, 1, 2 or 3. Any other value makes fillDataPath, drawXDesc and
     * setClickEvent do nothing, and getxAxisPointCount return 2.
     */
    private int dataType = 0;


    public EatTimesAllBarView(Context context) {
        super(context);
    }

    public EatTimesAllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EatTimesAllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMainPaintColor() {
        return R.color.feed_bar_green;
    }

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

    @Override
    public float getIndicatorHeight() {
        return ArmsUtils.dip2px(mContext, 0);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext, 0);
    }


    @Override
    public boolean getDrawXHelpLine() {
        return true;
    }

    /**
     * Only viewMaxWidth sets the bar geometry below. viewTotalWidth is that width times the
     * inherited pageSize field.
     */
    @Override
    public void changeWidth(int width) {
        viewMaxWidth = width;
        viewTotalWidth = viewMaxWidth*pageSize;
    }


    /**
     * Moving is enabled for every layout except the time-of-day one (type 0).
     */
    @Override
    public boolean getMoveListener() {
        return dataType!=0;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    /**
     * Types 0, 1, 2 and 3 give 7, 8, 6 and 2 points, and any other type also gives 2.
     */
    @Override
    public int getxAxisPointCount() {
        return dataType == 0 ? 7 : dataType == 1 ? 8 : dataType == 2 ? 6 : 2;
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

    /**
     * Only stores the type. It neither rebuilds rectangles nor invalidates, so the new layout
     * appears only when fillDataPath and drawXDesc next run.
     */
    public void setDataType(int dataType){
        this.dataType = dataType;
        if(dataType == 0){
            setDrawRectTopCircle(false);
        }else{
            setDrawRectTopCircle(false);
        }
    }

    /**
     * Takes a 0-based index and stores it 1-based. When a listener is set, the index must be valid
     * for rectTouchList and rectFOneList, or get throws. The reported y is the bar top lifted by
     * 2.5dp.
     */
    public void setSelectPosition(int position){
        this.selectPosition = position+1;
        if(chartOnClickListener!=null){
            chartOnClickListener.onChartClick(position, (int) rectTouchList.get(position).left,(int) rectTouchList.get(position).right,(int) rectFOneList.get(position).top- ArmsUtils.dip2px(mContext,2.5f));
        }
        invalidate();
    }

    /**
     * Every rebuild clears all three rect lists. Only the month layout fills rectBigTouchList, and
     * for other types it stays empty.
     */
    @Override
    public void fillDataPath() {
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        // The plot between chartPaddingTop and the x axis is split into four grid rows. offset
        // comes back to the plot top and is the y where a bar at maxValue begins.
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        float offset = xAxisY-yAxisSpacingHeight*4;
        switch (dataType) {
            case 0:
                fillDayDataPath(offset);
                break;
            case 1:
                fillWeekDataPath(offset);
                break;
            case 2:
                fillMonthDataPath(offset);
                break;
            case 3:
                fillYearDataPath(offset);
                break;

        }
    }

    /**
     * The loop can only raise maxValue from its current value, never lower it.
     */
    private void fillDayDataPath(float offset) {
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            if (barChartData.getYValue() > maxValue) {
                maxValue = barChartData.getYValue();
            }
        }
        // A peak that is not a multiple of 30 is rounded up to a multiple of 120. With integer
        // values, 95 gives 95/30/4+1 = 1, so 120, and 250 gives 8/4+1 = 3, so 360. A multiple of
        // 30 such as 60 is kept as it is.
        if(maxValue%30!=0){
            maxValue = (maxValue/30/4 +1)*120;
        }
        barWidth = ArmsUtils.dip2px(mContext, 3);
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // xValue is read as seconds into a day. For example, 43200 gives 0.5, so the bar's
            // left edge sits at half of viewMaxWidth.
            Float x = 1.0f * barChartData.getXValue() / (24*60*60);
            Float barHeight = 1.0f * barChartData.getYValue() / (maxValue);
            leftStart = (int) (x * viewMaxWidth);
            float pos = leftStart;
            if(isIw){
                // Mirroring keeps the bar's span reflected: the right edge lands where the left
                // edge would have been, measured from the right.
                pos  = viewMaxWidth -leftStart-barWidth;
            }
            rectFOneList.add(new RectF(pos, (1 - barHeight) * this.barHeight + offset, pos+ barWidth, xAxisY));
            // The tap area spans the full plot height over the bar's width, so a short bar can
            // still be hit.
            rectTouchList.add(new RectF(pos,  xAxisY-yAxisSpacingHeight*4,  pos+ barWidth, xAxisY));
        }
    }

    /**
     * This layout keeps maxValue as it stands and only rounds it up to a multiple of 4, so 13
     * becomes 16. Bars are 20dp wide, start 1dp in and step by width/7.
     */
    private void fillWeekDataPath(float offset) {
        barWidth = ArmsUtils.dip2px(mContext,20);
        leftStart = ArmsUtils.dip2px(mContext,1);
        if(maxValue%4!=0){
            maxValue= (maxValue/4+1)*4;
        }
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float pos = leftStart;
            if(isIw){
                pos  = viewMaxWidth-leftStart-barWidth;
            }
            rectFOneList.add(new RectF(pos, (1 - 1.0f * barChartData.getYValue() / maxValue) * barHeight + offset, pos + barWidth, xAxisY));
            rectTouchList.add(new RectF(pos, xAxisY - yAxisSpacingHeight * 4, pos + barWidth, xAxisY));
            leftStart = leftStart + (viewMaxWidth) / 7.0f;
        }
    }

    /**
     * barWidth is set so that six bars fill exactly one fifth of the width. Five ordinary steps of
     * 2*barWidth plus one step of barWidth+3dp gives 11*barWidth+3dp = width/5. With width 1000px
     * and 3dp = 9px, barWidth = (200-9)/11 ≈ 17.4px.
     */
    private void fillMonthDataPath(float offset) {
        leftStart = ArmsUtils.dip2px(mContext,1);
        barWidth = (viewMaxWidth / 5.0f  - ArmsUtils.dip2px(mContext, 3))/ 11.0f;
        if(maxValue%4!=0){
            maxValue= (maxValue/4+1)*4;
        }
        boolean isIw = CommonUtils.isLanguageIsIw();
        List<Float> leftList = new ArrayList<>();
        float left = leftStart;
        for(int i=0; i<barChartDataList.size(); i++){
            leftList.add(left);
            // Indices 5, 11, 17 and so on end a group of six, so the next bar starts only 3dp past
            // this bar's right edge instead of one bar-width further.
            left += (i>1 && ((i+1) % 6 ==0)) ? barWidth+ArmsUtils.dip2px(mContext, 3) : barWidth*2;
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float pos = leftList.get(i);
            if(isIw){
                //倒序处理位置
                pos = viewMaxWidth - leftList.get(barChartDataList.size()-1-i) - barWidth;
            }
            rectFOneList.add(new RectF(pos, (1 - 1.0f * barChartData.getYValue() / maxValue) * barHeight + offset, pos + barWidth, xAxisY));
            rectTouchList.add(new RectF(pos, xAxisY - yAxisSpacingHeight * 4, pos + barWidth, xAxisY));
            // The wide tap area covers the bar plus the gap up to the next slot. Taps between thin
            // bars still select the bar to their left.
            if(i>1 && ((i+1) % 6 ==0)){
                rectBigTouchList.add(new RectF(pos, xAxisY - yAxisSpacingHeight * 4, pos + barWidth+ArmsUtils.dip2px(mContext, 3), xAxisY));
            }else{
                rectBigTouchList.add(new RectF(pos, xAxisY - yAxisSpacingHeight * 4, pos + barWidth*2, xAxisY));
            }
        }
    }

    /**
     * The width is split into 36 units, and bar i sits at unit 3i+1 of its three-unit cell. Bar 0
     * spans units 1–2 and bar 11 spans 34–35, so twelve bars fit with one unit of margin on each
     * side.
     */
    private void fillYearDataPath(float offset) {
        barWidth = viewMaxWidth / 36.0f;
        if(maxValue%4!=0){
            maxValue= (maxValue/4+1)*4;
        }
        boolean isIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            leftStart = (i * 3 + 1) * barWidth;
            float pos = leftStart;
            if(isIw){
                pos  = viewMaxWidth - leftStart- barWidth;
            }
            rectFOneList.add(new RectF(pos, (1 - 1.0f * barChartData.getYValue() / maxValue) * barHeight + offset, pos + barWidth, xAxisY));
            rectTouchList.add(new RectF(pos, xAxisY - yAxisSpacingHeight * 4, pos + barWidth, xAxisY));
        }
    }


    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext, 10);
    }

    @Override
    public void drawIndicator(Canvas canvas) {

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
     * Labels read 0, 4, … 24 plus the short hours unit, placed width/6 apart. The end labels are
     * moved inward by bounds.centerX() so they stay inside the view. The leading U+200E
     * left-to-right mark keeps the number before the unit in right-to-left text.
     */
    private void drawDayXDesc(Canvas canvas) {
        boolean isIw = CommonUtils.isLanguageIsIw();
        Rect bounds = new Rect();
        float unitWidth = viewMaxWidth / 6;
        float startPos =  0;
        if(isIw){
            startPos = viewMaxWidth;
        }
        int startCount = 0;
        for(int i=0; i<7; i++){
            float xDescTextPos;
            String text =  "\u200E" +i*4 +getContext().getResources().getString(R.string.Unit_hours_short);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            if(isIw){
                if(i==0){
                    xDescTextPos = startPos-bounds.centerX();
                }else if(i==6){
                    xDescTextPos = startPos-unitWidth*startCount+bounds.centerX();
                }else{
                    xDescTextPos = startPos-unitWidth*startCount;
                }
            }else{
                if(i==0){
                    xDescTextPos = startPos+bounds.centerX();
                }else if(i==6){
                    xDescTextPos = startPos+unitWidth*startCount-bounds.centerX();
                }else{
                    xDescTextPos = startPos+unitWidth*startCount;
                }
            }
            canvas.drawText(text, xDescTextPos, xAxisDescBottomY, textPaint);
            startCount++;
        }
    }

    /**
     * Each label starts at its width/7 slot, offset by half its text bounds plus 4dp. The selected
     * bar's label (selectPosition-1) uses the bar color and all others the text color, so
     * textPaint keeps whichever color was set last.
     */
    private void drawWeekXDesc(Canvas canvas) {
        float unitWidth = viewMaxWidth / 7.0f;
        float startPos = 0.0f;
        boolean isIw = CommonUtils.isLanguageIsIw();
        float xDescTextPos;
        int startCount = 0;
        if(barChartDataList!=null && barChartDataList.size()>0){
            for (int i = 0; i < barChartDataList.size(); i++) {
                int pos = i;
                String text = "\u200E" + barChartDataList.get(pos).getXText();
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                xDescTextPos = isIw ? viewMaxWidth - unitWidth * startCount -bounds.centerX() - ArmsUtils.dip2px(mContext, 4) : startPos + unitWidth * startCount + bounds.centerX()+ ArmsUtils.dip2px(mContext, 4);
                if(i == selectPosition-1){
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                }else{
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(text, xDescTextPos, xAxisDescBottomY, textPaint);
                startCount++;
            }
        }
    }

    /**
     * Only every sixth index (0, 6, 12, …) can get a label, one per six-bar group. Mirroring
     * reverses that list, so the label skipped is then the highest index.
     */
    private void drawMonthXDesc(Canvas canvas) {
        boolean isIw = CommonUtils.isLanguageIsIw();

        float startPos = 0.0f;
        float xDescTextPos;
        if(barChartDataList!=null && barChartDataList.size()>0){
            float unitWidth = viewMaxWidth / 5.0f;
            List<Integer> showList = new ArrayList<>();
            for (int i = 0; i < barChartDataList.size(); i++) {
                if(i%6==0){
                    showList.add(i);
                }
            }
            if(isIw){
                //从大到小
                Collections.reverse(showList);
            }

            int startCount = 0;
            // The first listed index gets no label. The rest are placed width/5 apart, one per
            // 6-bar group, each at the start of its own group.
            boolean skipFirst = true;
            for (int i=0;i<showList.size();i++){
                int pos = showList.get(i);
                if(skipFirst){
                    skipFirst = false;
                    startCount++;
                }else {
                    String xText = barChartDataList.get(pos).getxText();
                    String text = "\u200E" + xText;
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    xDescTextPos = isIw ? viewMaxWidth - unitWidth * startCount -bounds.centerX() : startPos + unitWidth * startCount + bounds.centerX();
                    if(pos == selectPosition-1){
                        textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                    }else{
                        textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                    }
                    canvas.drawText(text, xDescTextPos, xAxisDescBottomY, textPaint);
                    startCount++;
                }

            }
        }
    }

    /**
     * Labels use the same 36-unit grid as fillYearDataPath: label i is at unit 3i+1, the left edge
     * of bar i, plus half its text bounds and 2dp.
     */
    private void drawYearXDesc(Canvas canvas) {

        float unitWidth = viewMaxWidth / 36.0f;
        float startPos =0.0f;
        boolean isIw = CommonUtils.isLanguageIsIw();
        float xDescTextPos;
        if(barChartDataList!=null && barChartDataList.size()>0){
            int startCount = 0;
            for (int i=0;i<barChartDataList.size();i++){
                int pos = i;
                String xText = barChartDataList.get(pos).getXText();
                String text = "\u200E" + xText;
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                xDescTextPos = isIw ? viewMaxWidth - unitWidth * (3*startCount+1) -bounds.centerX() - ArmsUtils.dip2px(mContext, 2) : startPos + unitWidth * (3*startCount+1) + bounds.centerX()+ ArmsUtils.dip2px(mContext, 2);
                if(i == selectPosition-1){
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                }else{
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(text, xDescTextPos, xAxisDescBottomY, textPaint);
                startCount++;
            }
        }
    }

    /**
     * Returns, per layout, the vertical line indices that the base class receives as invalid. The
     * time-of-day layout passes 1–5 of its 7 points, and the year layout passes none.
     */
    @Override
    public List<Integer> getInvaildVerticalLine() {
        switch (dataType) {
            case 0:
                return Arrays.asList(new Integer[]{1, 2, 3, 4, 5});
            case 1:
                return Arrays.asList(new Integer[]{1, 2, 3, 4, 5, 6});
            case 2:
                return Arrays.asList(new Integer[]{1, 2, 3, 4});
            case 3:
                return Collections.emptyList();
        }
        return Collections.emptyList();
    }


    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Scans bars in index order and acts on the first tap area that contains the point. The rect
     * lists must match barChartDataList in size, so fillDataPath has to have run for the current
     * data.
     */
    @Override
    public void setClickEvent(int eventX, int eventY) {
        switch (dataType) {
            case 0:
            case 1:
            case 3:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectTouchList.get(i).contains(eventX, eventY)) {
                        int dataPos = i+1;
                        // Taps on a bar with value 0 are ignored and the selection stays
                        // unchanged.
                        if(barChartDataList.get(i).getYValue()==0){
                            return;
                        }
                        //同一个点击退出
                        if(dataPos == selectPosition){
                            if(chartOnClickListener!=null){
                                chartOnClickListener.clearSelection();
                            }
                            selectPosition=0;
                            return;
                        }else{
                            selectPosition=dataPos;
                        }
                        if(chartOnClickListener!=null){
                            // The listener gets two callbacks: the bar's horizontal span with its
                            // top lifted by 2.5dp, and then the whole bar rect list.
                            chartOnClickListener.onChartClick(i, (int)rectTouchList.get(i).left,(int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top- ArmsUtils.dip2px(mContext,2.5f));
                            chartOnClickListener.onChartClick(i, rectFOneList);
                        }
                        invalidate();
                        break;
                    }
                }
                break;
            // The month layout hit-tests the wider rectBigTouchList areas, but still reports the
            // narrow rectTouchList span and the bar top.
            case 2:
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectBigTouchList.get(i).contains(eventX, eventY)) {
                        if(barChartDataList.get(i).getYValue()==0){
                            return;
                        }
                        //同一个点击退出
                        int dataPos = i+1;
                        if(dataPos == selectPosition){
                            if(chartOnClickListener!=null){
                                chartOnClickListener.clearSelection();
                            }
                            selectPosition=0;
                            return;
                        }else{
                            selectPosition=dataPos;
                        }
                        if(chartOnClickListener!=null){
                            chartOnClickListener.onChartClick(i, (int)rectTouchList.get(i).left,(int) rectTouchList.get(i).right, (int) rectFOneList.get(i).top- ArmsUtils.dip2px(mContext,2.5f));
                            chartOnClickListener.onChartClick(i, rectFOneList);
                        }

                        invalidate();
                        break;
                    }
                }
                break;
        }

    }

    /**
     * Maps 1–7 to the Monday–Sunday strings, with Monday as 1. Any other number gives an empty
     * string.
     */
    private String numberToWeekNumber(int day) {
        String str;
        switch (day) {
            case 1:
                str = mContext.getResources().getString(R.string.Monday);
                break;
            case 2:
                str = mContext.getResources().getString(R.string.Tuesday);
                break;
            case 3:
                str = mContext.getResources().getString(R.string.Wednesday);
                break;
            case 4:
                str = mContext.getResources().getString(R.string.Thursday);
                break;
            case 5:
                str = mContext.getResources().getString(R.string.Friday);
                break;
            case 6:
                str = mContext.getResources().getString(R.string.Saturday);
                break;
            case 7:
                str = mContext.getResources().getString(R.string.Sunday);
                break;
            default:
                str = "";
        }
        return str;
    }




}
