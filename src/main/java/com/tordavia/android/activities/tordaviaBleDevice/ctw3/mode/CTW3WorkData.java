/*
 * Pairs a short stay time with a long work time, both given together by the only constructor.
 * CTW3WorkDataResult has the same two values, with stayTime widened to int, plus a dayTime.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

public class CTW3WorkData {
    public short stayTime;
    public long workTime;

    public CTW3WorkData(short stayTime, long workTime) {
        this.stayTime = stayTime;
        this.workTime = workTime;
    }

    public short getStayTime() {
        return stayTime;
    }

    public void setStayTime(short stayTime) {
        this.stayTime = stayTime;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }
}
