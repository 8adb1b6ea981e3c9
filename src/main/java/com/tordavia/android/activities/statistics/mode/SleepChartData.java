/*
 * Carries one sleep chart's figures: a float total with light and deep parts, start and end
 * Calendars, and two lists of Integer lists for light and deep sleep. The constructor and setters
 * store whatever they are given. Nothing checks that light plus deep equals total, or that the end
 * comes after the start.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepChartData {
    public float total;
    public float light;
    public float deep;
    /**
     * These initial values are discarded, because the only constructor assigns every field. An
     * instance holds exactly the passed Calendars and lists, including null if null was passed.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    public List<List<Integer>> lightSleep = new ArrayList<>();
    public List<List<Integer>> deepSleep = new ArrayList<>();

    public SleepChartData(float total, float light, float deep, Calendar startCalendar, Calendar endCalendar, List<List<Integer>> lightSleep, List<List<Integer>> deepSleep) {
        this.total = total;
        this.light = light;
        this.deep = deep;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.lightSleep = lightSleep;
        this.deepSleep = deepSleep;
    }


    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getLight() {
        return light;
    }

    public void setLight(float light) {
        this.light = light;
    }

    public float getDeep() {
        return deep;
    }

    public void setDeep(float deep) {
        this.deep = deep;
    }

    /**
     * Returns the stored Calendar itself, and Calendar is mutable, so a caller that calls set or
     * add on it changes this object's start.
     */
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

    public List<List<Integer>> getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(List<List<Integer>> lightSleep) {
        this.lightSleep = lightSleep;
    }

    public List<List<Integer>> getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(List<List<Integer>> deepSleep) {
        this.deepSleep = deepSleep;
    }
}
