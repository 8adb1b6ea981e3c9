/*
 * Bundles what a walk chart needs: walk times grouped as a list of integer lists, a float total,
 * the start and end of the covered range as Calendar objects, and styled labels as
 * SpannableStrings. All values come in through the single constructor, and the setters can replace
 * them later.
 */
package com.tordavia.android.activities.statistics.mode;

import android.text.SpannableString;

import java.util.Calendar;
import java.util.List;

public class WalkChartData {
    public List<List<Integer>> walkTimeList;
    public float total;
    /**
     * The Calendar.getInstance() default is replaced by the constructor argument, which may be
     * null. Calendars and lists are stored by reference, so later changes made by the caller show
     * up here.
     */
    public Calendar startCalendar= Calendar.getInstance();
    public Calendar endCalendar;
    public List<SpannableString>spannableString;

    public List<SpannableString> getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(List<SpannableString> spannableString) {
        this.spannableString = spannableString;
    }

    public WalkChartData(List<List<Integer>> walkTimeList, float total, Calendar startCalendar, Calendar endCalendar, List<SpannableString> spannableString) {
        this.walkTimeList = walkTimeList;
        this.total = total;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.spannableString=spannableString;
    }

    public List<List<Integer>> getWalkTimeList() {
        return walkTimeList;
    }

    public void setWalkTimeList(List<List<Integer>> walkTimeList) {
        this.walkTimeList = walkTimeList;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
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
}
