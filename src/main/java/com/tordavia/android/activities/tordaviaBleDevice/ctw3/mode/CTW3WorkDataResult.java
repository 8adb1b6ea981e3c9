/*
 * The element type of CTW3Statistic's items list, which Gson turns into and back from JSON text.
 * With no explicit constructor, instances start with all three values at 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

public class CTW3WorkDataResult {
    public int stayTime;
    public long workTime;
    public int dayTime;

    public int getStayTime() {
        return stayTime;
    }

    /**
     * The parameter is a short although the field is an int, so values beyond the short range can
     * only reach the field directly or through Gson.
     */
    public void setStayTime(short stayTime) {
        this.stayTime = stayTime;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public int getDayTime() {
        return dayTime;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }
}
