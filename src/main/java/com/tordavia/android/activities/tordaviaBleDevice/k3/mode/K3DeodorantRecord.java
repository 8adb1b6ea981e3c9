/*
 * Holds one deodorant spray event with its spray time, type, start reason and work time, and
 * orders events by sprayTime.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class K3DeodorantRecord implements Comparable{

    public int sprayTime;
    public int type;
    public int startReson;
    public long workTime;

    public int getSprayTime() {
        return sprayTime;
    }

    public void setSprayTime(int sprayTime) {
        this.sprayTime = sprayTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartReson() {
        return startReson;
    }

    public void setStartReson(int reason) {
        this.startReson = reason;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    @Override
    public int compareTo(Object o) {
        K3DeodorantRecord p = (K3DeodorantRecord) o;
        if (this.sprayTime > p.sprayTime)
            return -1;
        else if (this.sprayTime < p.sprayTime)
            return 1;
        return 0;
    }
}
