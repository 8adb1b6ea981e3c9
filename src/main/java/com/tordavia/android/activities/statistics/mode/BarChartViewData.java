/*
 * Bundles what a bar chart needs: the entries, a maximum value, line positions, a start and end
 * Calendar, and a list of RectF. Every constructor starts the calendars at the current time and
 * the rect list as a new empty ArrayList, then overwrites whatever its arguments supply. Lists are
 * stored by reference, so later changes to a caller's list are visible here.
 */
package com.tordavia.android.activities.statistics.mode;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BarChartViewData {
    public float maxValue;
    public List<Float> linePos;
    public List<BarChartData> dataList;

    /**
     * Defaults to Calendar.getInstance() in every constructor, so it is never null unless a caller
     * passes or sets null.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * Starts empty in every constructor and has nothing added to it within this class.
     */
    public List<RectF> theTopRectList;


    /**
     * Stores the caller's list objects themselves; nothing here checks that maxValue is at least
     * the largest bar value.
     */
    public BarChartViewData(float maxValue, List<Float> linePos, List<BarChartData> dataList) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.theTopRectList = new ArrayList<>();
        this.maxValue = maxValue;
        this.linePos = linePos;
        this.dataList = dataList;
    }

    /**
     * The calendars from getInstance() are replaced right away by the arguments, so passing null
     * here leaves startCalendar or endCalendar null.
     */
    public BarChartViewData(float maxValue, List<Float> linePos, List<BarChartData> dataList,Calendar startCalendar,Calendar endCalendar) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.theTopRectList = new ArrayList<>();
        this.maxValue = maxValue;
        this.linePos = linePos;
        this.dataList = dataList;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    /**
     * Leaves maxValue at 0f and linePos null, so code reading those must handle the absent values.
     */
    public BarChartViewData(List<BarChartData> dataList) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.theTopRectList = new ArrayList<>();
        this.dataList = dataList;
    }

    /**
     * Like the dataList-only form, except both calendars come from the arguments; maxValue stays
     * 0f and linePos stays null.
     */
    public BarChartViewData(List<BarChartData> dataList,Calendar startCalendar,Calendar endCalendar) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.theTopRectList = new ArrayList<>();
        this.dataList = dataList;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    public List<RectF> getTheTopRectList() {
        return theTopRectList;
    }

    public void setTheTopRectList(List<RectF> theTopRectList) {
        this.theTopRectList = theTopRectList;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public List<BarChartData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BarChartData> dataList) {
        this.dataList = dataList;
    }

    public List<Float> getLinePos() {
        return linePos;
    }

    public void setLinePos(List<Float> linePos) {
        this.linePos = linePos;
    }
}
