/*
 * Groups three plain settings, a long dryTime and the ints rev and targetTemp, each a public field
 * with a getter and setter that do no checks.
 */
package com.tordavia.android.activities.home.adapter.model;

public class Config {
    public long dryTime;
    public int rev;
    public int targetTemp;

    public long getDryTime() {
        return dryTime;
    }

    public void setDryTime(long dryTime) {
        this.dryTime = dryTime;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }
}
