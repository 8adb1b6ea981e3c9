/*
 * Holds one x-axis entry of a bar chart: a label, up to two bar values, a line value and an
 * optional styled description. Each constructor fills a different subset of fields, and the fields
 * it skips keep their Java defaults, 0f for floats and null for the label text or description.
 */
package com.tordavia.android.activities.statistics.mode;

import android.text.SpannableString;

public class BarChartData{
    public String xText;
    public float barOneData;
    public float barTwoData;
    public float lineData;

    public SpannableString barDes;


    /**
     * Single-bar form: barData goes to barOneData, while barTwoData and lineData stay 0f.
     */
    public BarChartData(String xText, float barData,SpannableString barDes) {
        this.xText = xText;
        this.barOneData = barData;
        this.barDes = barDes;
    }

    /**
     * Minimal form with no description, so getBarDes() returns null.
     */
    public BarChartData(String xText, float yData) {
        this.xText = xText;
        this.barOneData = yData;
    }

    /**
     * Two-bar form: xValue becomes barOneData and yValue becomes barTwoData, despite the parameter
     * names; lineData stays 0f.
     */
    public BarChartData(String xText, float xValue,float yValue,SpannableString barDes) {
        this.xText = xText;
        this.barOneData = xValue;
        this.barDes = barDes;
        this.barTwoData = yValue;
    }

    public BarChartData(String xText, float xValue,float yValue) {
        this.xText = xText;
        this.barOneData = xValue;
        this.barTwoData = yValue;
    }

    /**
     * The only constructor that sets both bars and the line value together; barDes stays null.
     */
    public BarChartData(String xText, float barOneData, float barTwoData, float lineData) {
        this.xText = xText;
        this.barOneData = barOneData;
        this.barTwoData = barTwoData;
        this.lineData = lineData;
    }

    /**
     * The float comes first to keep this signature apart from (String, float); pos is stored in
     * lineData and both bars stay 0f.
     */
    public BarChartData(float pos, String xText) {
        this.xText = xText;
        this.lineData = pos;
    }

    public SpannableString getBarDes() {
        return barDes;
    }

    public void setBarDes(SpannableString barDes) {
        this.barDes = barDes;
    }

    public String getxText() {
        return xText;
    }

    public void setxText(String xText) {
        this.xText = xText;
    }

    public float getBarOneData() {
        return barOneData;
    }

    public void setBarOneData(float barOneData) {
        this.barOneData = barOneData;
    }

    public float getBarTwoData() {
        return barTwoData;
    }

    public void setBarTwoData(float barTwoData) {
        this.barTwoData = barTwoData;
    }

    public float getLineData() {
        return lineData;
    }

    public void setLineData(float lineData) {
        this.lineData = lineData;
    }
}
