/*
 * A bar chart view on top of BaseBarView that lays out and labels bars in one of three modes
 * picked by dataType: day (bars placed by seconds of the day), week (seven evenly spaced bars) and
 * month (bars in groups of six). fillDataPath rebuilds rectFOneList (the drawn bars) and
 * rectTouchList (tap areas) from barChartDataList, and drawXDesc draws the matching axis labels.
 * setClickEvent and setSelectPosition use those lists to set selectPosition, which is 1-based with
 * 0 meaning no selection, and to notify chartOnClickListener. When CommonUtils.isLanguageIsIw() is
 * true, x positions are mirrored across the view width.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class T4AllBarView extends BaseBarView<T4BarData> {

    /**
     * Read from the main_color attribute, falling back to t4_main_blue, and handed to
     * setMainPaintColor; getMainPaintColor still returns the fixed resource id, and the label
     * highlighting uses that id.
     */
    private int mainColor;
    private int lightColor;
    // 0: day, 1: week, 2: month
    private int dataType = 0;
    /**
     * Read from the device_type attribute, so it is null when the attribute is absent or the
     * one-argument constructor is used; "d3", "d4" and "d4s" change bar width and scaling in day
     * mode.
     */
    private String deviceType = null;

    /**
     * Does not call getStyleAble, so deviceType stays null and setMainPaintColor is never called
     * from this class.
     */
    public T4AllBarView(Context context) {
        super(context);

    }

    public T4AllBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getStyleAble(context,attrs);
    }

    public T4AllBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getStyleAble(context,attrs);
    }
    /**
     * Attribute colors fall back to t4_main_blue; the TypedArray is recycled only after all three
     * values are read, because its values cannot be used after recycle.
     */
    private void getStyleAble(Context context, @Nullable AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.T4AllBarView);
        mainColor = styledAttributes.getColor(R.styleable.T4AllBarView_main_color, context.getResources().getColor(R.color.t4_main_blue));
        lightColor = styledAttributes.getColor(R.styleable.T4AllBarView_light_color, context.getResources().getColor(R.color.t4_main_blue));
        deviceType = styledAttributes.getString(R.styleable.T4AllBarView_device_type);
        styledAttributes.recycle();
        setMainPaintColor(mainColor,lightColor);
    }

    @Override
    public int getPageSize() {
        // One page, so changeWidth leaves viewTotalWidth equal to viewMaxWidth when pageSize
        // matches this value.
        return 1;
    }

    @Override
    public int getMainPaintColor() {
        // Returns a resource id, not a color; the label code resolves it through
        // CommonUtils.getColorById.
        return R.color.t4_main_blue;
    }

    @Override
    public int getLightPaintColor(){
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
        // Zero height pairs with the empty drawIndicator, so no indicator space is reserved.
        return ArmsUtils.dip2px(mContext,0f);
    }

    @Override
    public float getIndicatorMarginTop() {
        return ArmsUtils.dip2px(mContext,0f);
    }

    @Override
    public void changeWidth(int width) {
        viewMaxWidth=width;
        viewTotalWidth=width*pageSize;
    }

    @Override
    public int getxAxisPointCount() {
        // Day mode has seven points, matching the seven hour labels 0 to 24 drawn by drawDayXDesc.
        if(dataType==0){
            return 7;
        }else if(dataType==1){
            return 8;
        }else{
            return 6;
        }
    }

    @Override
    public String getTextSample() {
        return "24:00";
    }

    @Override
    public float getChartPaddingTop() {
        return ArmsUtils.dip2px(mContext,6);
    }

    @Override
    public float getChartPaddingBottom() {
        return ArmsUtils.dip2px(mContext,2f);
    }

    @Override
    public float getXAxisMarginTop() {
        return ArmsUtils.dip2px(mContext,9f);
    }

    @Override
    public boolean getDrawXHelpLine() {
        return false;
    }

    @Override
    public boolean getMoveListener() {
        return false;
    }

    /**
     * 设置数据类型
     */
    public void setDataType(int type) {
        // Only day bars get rounded tops; this does not invalidate or refill the bars, so the new
        // type shows up the next time layout and drawing run.
        this.dataType = type;
        if (type == 0) {
            setDrawRectTopCircle(true);
        } else {
            setDrawRectTopCircle(false);
        }
    }
    public void setSelectPosition(int position) {
        // position is 0-based and stored plus one; the listener gets the position, the tap rect's
        // left and right edges, and a y 2.5dp above the bar top, so both lists must already hold
        // that index.
        selectPosition=position+1;
        if(chartOnClickListener!=null){
            chartOnClickListener.onChartClick(position,(int)rectTouchList.get(position).left,(int)rectTouchList.get(position).right,(int)rectFOneList.get(position).top-ArmsUtils.dip2px(mContext,2.5f));
        }
        invalidate();
    }
    @Override
    public void fillDataPath() {

        // yAxisSpacingHeight is a quarter of the chart height, so oneStratY works out to
        // chartPaddingTop: xAxisY - (xAxisY - chartPaddingTop) / 4 * 4.
        rectFOneList.clear();
        rectTouchList.clear();
        rectBigTouchList.clear();
        yAxisSpacingHeight = (xAxisY - chartPaddingTop) / 4;
        float oneStratY = xAxisY - yAxisSpacingHeight * 4;
        // Any other dataType leaves all three lists empty.
        switch (dataType) {
            case 0:
                fillDayDataPath(oneStratY);
                break;
            case 1:
                fillWeekDataPath(oneStratY);
                break;
            case 2:
                fillMonthDataPath(oneStratY);
                break;
        }
    }

    private void fillDayDataPath(float oneStratY) {
        // This loop only raises maxValue and never lowers it, so a larger value from earlier data
        // stays in force.
        for (int i = 0; i < barChartDataList.size(); i++) {
            T4BarData t4BarData = barChartDataList.get(i);
            if (t4BarData.getYValue() > maxValue) {
                maxValue = t4BarData.getYValue();
            }
        }
        if (deviceType == null || (!deviceType.equals("d3") && !deviceType.equals("d4"))) {
            // Rounds the scale up to a multiple of 40 for every device except d3 and d4 (d4s is
            // rounded too); with integral values, 95 becomes (95/10/4+1)*40 = 120, while 80 is
            // left as is.
            if (maxValue % 40 != 0) {
                maxValue = (maxValue / 10 / 4 + 1) * 40;
            }
        }
        // Day bars are 2dp wide, or 4dp for d3, d4 and d4s.
        barWidth = ArmsUtils.dip2px(mContext, 2f);
        if(deviceType!=null&&(deviceType.equals("d3")||deviceType.equals("d4")||deviceType.equals("d4s"))){
            barWidth = ArmsUtils.dip2px(mContext, 4f);
        }

        boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            // getXValue is taken as seconds into the day: 43200 on a 1000px view gives x = 500,
            // truncated to an int; leftStart keeps the unmirrored x of the last bar.
            float startX=(int) (barChartData.getXValue() * 1f / (86400) * viewMaxWidth);
            leftStart=startX;
            if(isLanguageIsIw){
                // Subtracting barWidth keeps the mirrored bar inside the view, with its right edge
                // at the mirrored point.
                startX=viewMaxWidth-startX-barWidth;
            }
            // A value equal to maxValue puts the top at oneStratY, and 0 puts it barHeight lower;
            // day mode adds no tap rects, so setClickEvent does nothing for it.
            rectFOneList.add(new RectF(startX, oneStratY + ((1f - (barChartData.getYValue() * 1f / maxValue)) * barHeight), startX + barWidth, xAxisY));
        }

    }

    private void fillWeekDataPath(float oneStratY) {
        // Week bars are 20dp wide, start 1dp in, and each sits one seventh of the width after the
        // previous one.
        barWidth = ArmsUtils.dip2px(mContext, 20f);
        leftStart = ArmsUtils.dip2px(mContext, 1f);

        boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);

            float startX=leftStart;
            if(isLanguageIsIw){
                startX=viewMaxWidth-leftStart-barWidth;
            }
            // Week and month bars scale by whatever maxValue already holds; neither method
            // recomputes it.
            rectFOneList.add(new RectF(startX, oneStratY + ((1f - (barChartData.getYValue() * 1f / maxValue)) * barHeight), startX + barWidth, xAxisY));
            // The tap area spans the full chart height from oneStratY down to the axis, not just
            // the bar.
            rectTouchList.add(new RectF(startX, xAxisY-yAxisSpacingHeight*4, startX + barWidth, xAxisY));
            leftStart += (viewMaxWidth / 7f);
        }
    }

    private void fillMonthDataPath(float oneStratY) {
        leftStart = ArmsUtils.dip2px(mContext, 1f);
        // Sets the width so that each group of six bars fills one fifth of the view: five steps of
        // 2*barWidth plus barWidth + 3dp gives 11*barWidth + 3dp = viewMaxWidth / 5. For example,
        // 1000px with 3dp = 9px gives (200 - 9) / 11 ≈ 17.4px.
        barWidth = (viewMaxWidth / 5f - ArmsUtils.dip2px(mContext, 3)) / 11f;

        boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
        List<Float> curStartList=new ArrayList<>();
        float curLeft = leftStart;
        for (int i = 0; i < barChartDataList.size(); i++) {
            curStartList.add(curLeft);
            // After every sixth bar (i = 5, 11, 17, ...) the step is a bar plus a 3dp gap instead
            // of two bar widths; i > 1 never excludes a case, because the first match is i = 5.
            if(i>1 && (i+1)%6==0){
                curLeft += barWidth + ArmsUtils.dip2px(mContext, 3);
            }else{
                curLeft += (barWidth*2);
            }
        }
        for (int i = 0; i < barChartDataList.size(); i++) {
            BarChartData barChartData = barChartDataList.get(i);
            float startX=curStartList.get(i);
            if(isLanguageIsIw){
                // Mirrors by taking the start of the bar at the opposite index, so group gaps stay
                // in the same places in RTL.
                startX=viewMaxWidth-curStartList.get(barChartDataList.size()-1-i)-barWidth;
            }
            rectFOneList.add(new RectF(startX, oneStratY + ((1f - (barChartData.getYValue() * 1f / maxValue)) * barHeight), startX + barWidth , xAxisY));
            // Each tap rect covers the bar plus the gap that follows it, so taps between bars
            // still select one.
            if(i>1 && (i+1)%6==0){
                rectTouchList.add(new RectF(startX, xAxisY-yAxisSpacingHeight*4, startX + barWidth + ArmsUtils.dip2px(mContext, 3), xAxisY));
            }else{
                rectTouchList.add(new RectF(startX, xAxisY-yAxisSpacingHeight*4, startX + barWidth*2, xAxisY));
            }
        }

    }



    /***********************************************画x轴文字*************************************************/
    @Override
    public int getXAxisTextSize() {
        return ArmsUtils.dip2px(mContext,11f);
    }

    @Override
    public void drawXDesc(Canvas canvas) {
        // Other dataType values draw no x labels.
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
            default:
        }
    }

    /**
     * 绘制日数据X轴文字
     */
    private void drawDayXDesc(Canvas canvas) {
        boolean isLanguageIsIw=CommonUtils.isLanguageIsIw();
        Rect rect = new Rect();
        // Labels read 0, 4, ... 24 hours at each sixth of the width; the first and last are moved
        // inward by rect.centerX() so they stay within the view.
        float averageWidth = viewMaxWidth / 6f;
        float startX=0;
        if(isLanguageIsIw){
            // The mirrored layout counts back from viewTotalWidth instead of 0.
            startX=viewTotalWidth;
        }
        for (int i = 0; i < 7; i++) {
            String itemText = "\u200E"+i * 4 + mContext.getResources().getString(R.string.Unit_hours_short);
            textPaint.getTextBounds(itemText, 0, itemText.length(), rect);
            float itemStartX;
            if(isLanguageIsIw){
                if (i == 0) {
                    itemStartX = startX - rect.centerX();
                }else if (i == 6) {
                    itemStartX = startX - i * averageWidth + rect.centerX();
                }else {
                    itemStartX = startX - i * averageWidth;
                }
            }else{
                if (i == 0) {
                    itemStartX = rect.centerX() + startX;
                } else if (i == 6) {
                    itemStartX = i * averageWidth - rect.centerX();
                } else {
                    itemStartX = i * averageWidth;
                }
            }
            canvas.drawText(itemText, itemStartX, xAxisDescBottomY, textPaint);
        }
    }

    /**
     * 绘制周数据X轴文字
     */
    private void drawWeekXDesc(Canvas canvas) {
        // Each label sits in its bar's seventh of the width, shifted by half its text bounds plus
        // 4dp.
        float averageWidth = viewMaxWidth / 7f;
        boolean isLanguageIsIw=CommonUtils.isLanguageIsIw();

        if (barChartDataList != null && barChartDataList.size() > 0) {
            for (int i = 0; i < barChartDataList.size(); i++) {
                int drawIndex=i;
                if(isLanguageIsIw){
                    // Reversing drawIndex only changes the drawing order; each label is still
                    // placed at its own bar's mirrored slot.
                    drawIndex=barChartDataList.size()-1-i;
                }
                String xText="\u200E"+barChartDataList.get(drawIndex).getXText();
                Rect rect = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), rect);
                float startX = drawIndex * averageWidth;
                float itemStartX;
                if(isLanguageIsIw){
                    itemStartX = viewMaxWidth - startX - rect.centerX()-ArmsUtils.dip2px(mContext,4f);
                }else{
                    itemStartX = startX + rect.centerX()+ArmsUtils.dip2px(mContext,4f);
                }

                // selectPosition is 1-based, so the selected bar's label is drawn in the main
                // color and all others in text gray.
                if(drawIndex==selectPosition-1){
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                }else{
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(xText, itemStartX, xAxisDescBottomY, textPaint);
            }
        }
    }

    /**
     * 绘制月数据X轴文字
     */
    private void drawMonthXDesc(Canvas canvas) {
        boolean isLanguageIsIw=CommonUtils.isLanguageIsIw();
        if (barChartDataList != null && barChartDataList.size() > 0) {
            float averageWidth = viewMaxWidth / 5f;
            // One candidate label per group start: 0, 6, 12, and so on.
            List<Integer> indexList = new ArrayList<>();
            for (int i = 0; i < barChartDataList.size(); i++) {
                if (i % 6 == 0) {
                    indexList.add(i);
                }
            }
            if(isLanguageIsIw){
                List<Integer> tempList=new ArrayList<>();
                for (int i = indexList.size() - 1; i >= 0; i--) {
                    tempList.add(indexList.get(i));
                }
                indexList=tempList;
            }
            boolean isFirstDataList = true;
            int drawIndex = 0;
            for (int i = 0; i < indexList.size(); i++) {
                int index = indexList.get(i);
                // the first label is skipped
                if (isFirstDataList) {
                    isFirstDataList = false;
                    continue;
                }
                String xText="\u200E"+barChartDataList.get(index).getxText();
                Rect rect = new Rect();
                textPaint.getTextBounds(xText, 0, xText.length(), rect);

                float startX = drawIndex * averageWidth;
                float itemStartX;
                if(isLanguageIsIw){
                    itemStartX = viewMaxWidth - startX - rect.centerX();
                }else{
                    itemStartX = startX + rect.centerX();
                }
                // Only a selected bar that starts a group can highlight a label, because the other
                // bars have none.
                if(index==selectPosition-1){
                    textPaint.setColor(CommonUtils.getColorById(getMainPaintColor()));
                }else{
                    textPaint.setColor(CommonUtils.getColorById(getTextPaintColor()));
                }
                canvas.drawText(xText, itemStartX, xAxisDescBottomY, textPaint);
                drawIndex++;
            }
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {}

    @Override
    public List<Integer> getInvaildVerticalLine() {
        // Day and week return 0 to 7, month 0 to 6, and any other type an empty list.
        if (dataType == 0) {
            return Arrays.asList(0,1, 2, 3, 4, 5, 6, 7);
        } else if (dataType == 1) {
            return Arrays.asList(0,1, 2, 3, 4, 5, 6, 7);
        } else if (dataType == 2) {
            return Arrays.asList(0,1, 2, 3, 4, 5, 6);
        }
        return Collections.emptyList();
    }
    @Override
    public void setChartOnClickListener(ChartOnClickListener listener) {
        chartOnClickListener=listener;
    }
    @Override
    public void setClickEvent(int touchx, int touchy) {
        // Only week and month respond to taps, since day mode fills no tap rects; the loop uses
        // barChartDataList's size to index rectTouchList, so both must match, as fillDataPath
        // leaves them.
        if(dataType==1){
            for (int i = 0; i < barChartDataList.size(); i++) {
                RectF rectF = rectTouchList.get(i);
                if(rectF.contains(touchx,touchy)){
                    BarChartData barChartData = barChartDataList.get(i);
                    // Taps on zero-value bars are ignored and leave the selection unchanged.
                    if(barChartData.getYValue()==0){
                        return;
                    }
                    // Tapping the bar that is already selected clears the selection to 0 and calls
                    // clearSelection; tapping any other bar selects it and reports it as
                    // setSelectPosition does.
                    if(i+1==(int) selectPosition){
                        if(chartOnClickListener!=null){
                            chartOnClickListener.clearSelection();
                        }
                        selectPosition=0;
                        invalidate();
                    }else{
                        selectPosition=i+1;
                        if(chartOnClickListener!=null){
                            chartOnClickListener.onChartClick(i,(int)rectTouchList.get(i).left,(int)rectTouchList.get(i).right,(int)rectFOneList.get(i).top-ArmsUtils.dip2px(mContext,2.5f));
                        }
                        invalidate();
                    }
                    return;
                }
            }
        }else if(dataType==2){
            for (int i = 0; i < barChartDataList.size(); i++) {
                RectF rectF = rectTouchList.get(i);
                if(rectF.contains(touchx,touchy)){
                    BarChartData barChartData = barChartDataList.get(i);
                    if(barChartData.getYValue()==0){
                        return;
                    }
                    if(i+1==(int) selectPosition){
                        if(chartOnClickListener!=null){
                            chartOnClickListener.clearSelection();
                        }
                        selectPosition=0;
                        invalidate();
                    }else{
                        selectPosition=i+1;
                        if(chartOnClickListener!=null){
                            chartOnClickListener.onChartClick(i,(int)rectTouchList.get(i).left,(int)rectTouchList.get(i).right,(int)rectFOneList.get(i).top-ArmsUtils.dip2px(mContext,2.5f));
                        }
                        invalidate();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Maps 1 to 7 onto Monday through Sunday strings; any other number gives an empty string.
     */
    private String numberToWeekNumber(int number) {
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
}
