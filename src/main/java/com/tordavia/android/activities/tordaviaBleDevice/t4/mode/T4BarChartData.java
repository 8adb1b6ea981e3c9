/*
 * Plain holder for one bar of a chart: pet visit count, total time and the x position, all ints
 * set by the constructor and changeable by setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

public class T4BarChartData {
    public int petTimes;
    public int petTotalTime;
    public int xTime;

    public int getPetTimes() {
        return petTimes;
    }

    public void setPetTimes(int petTimes) {
        this.petTimes = petTimes;
    }

    public int getPetTotalTime() {
        return petTotalTime;
    }

    public void setPetTotalTime(int petTotalTime) {
        this.petTotalTime = petTotalTime;
    }

    public int getxTime() {
        return xTime;
    }

    public void setxTime(int xTime) {
        this.xTime = xTime;
    }

    /**
     * Arguments go in field order: count, total time, then x position.
     */
    public T4BarChartData(int petTimes, int petTotalTime, int xTime) {
        this.petTimes = petTimes;
        this.petTotalTime = petTotalTime;
        this.xTime = xTime;
    }
}
