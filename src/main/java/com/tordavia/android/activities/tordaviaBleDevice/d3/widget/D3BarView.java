/*
 * Adapts the shared bar-chart base class to D3BarData by returning fixed settings. The main and
 * light paint colors are both the d3 green color resource, and the page size is 1. Every other
 * override returns 0, false or null, or has an empty body, so drawing the x description, drawing
 * the indicator, changing the width, filling the data path and handling clicks do nothing here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3BarData;
import com.tordavia.oversea.R;

import java.util.List;

public class D3BarView extends BaseBarView<D3BarData> {

    public D3BarView(Context context) {
        super(context);
    }

    public D3BarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public D3BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No x-axis points are reported, which matches drawXDesc drawing nothing.
     */
    @Override
    public int getxAxisPointCount() {
        return 0;
    }

    @Override
    public void drawXDesc(Canvas canvas) {

    }

    @Override
    public int getXAxisTextSize() {
        return 0;
    }

    @Override
    public String getTextSample() {
        return null;
    }

    @Override
    public int getAxisLinePaintColor() {
        return 0;
    }

    @Override
    public float getXAxisMarginTop() {
        return 0;
    }

    @Override
    public int getMainPaintColor() {
        // Returns a color resource id, not an ARGB value. The light color below is the same id, so
        // the two paints match.
        return R.color.d3_main_green;
    }

    @Override
    public int getLightPaintColor() {
        return R.color.d3_main_green;
    }

    @Override
    public void drawIndicator(Canvas canvas) {

    }

    @Override
    public void changeWidth(int startIndex) {

    }

    @Override
    public void fillDataPath() {

    }

    @Override
    public int getTextPaintColor() {
        return 0;
    }

    @Override
    public float getChartPaddingTop() {
        return 0;
    }

    @Override
    public float getChartPaddingBottom() {
        return 0;
    }

    @Override
    public float getIndicatorMarginTop() {
        return 0;
    }

    @Override
    public float getIndicatorHeight() {
        return 0;
    }

    @Override
    public boolean getDrawXHelpLine() {
        return false;
    }

    @Override
    public List<Integer> getInvaildVerticalLine() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public boolean getMoveListener() {
        // Returns false for the move-listener setting, while setClickEvent and
        // setChartOnClickListener ignore their arguments.
        return false;
    }

    @Override
    public void setClickEvent(int posX, int posY) {

    }

    @Override
    public int getPageSize() {
        // The only count here that is not zero.
        return 1;
    }

    /**
     * The listener is discarded, so registering one on this view has no effect.
     */
    @Override
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {

    }
}
