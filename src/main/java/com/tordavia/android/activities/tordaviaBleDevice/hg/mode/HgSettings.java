/*
 * Holds five adjustable values for one device in their own Sugar ORM table. HgRecord.getSettings
 * creates an empty instance on demand, and HgRecord.save stores it before the owning record.
 * HgUpdateParam copies unit, dryTime, targetTemp and rev from it, but not sterilizeDuration.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

import com.orm.SugarRecord;

public class HgSettings extends SugarRecord {

    public int sterilizeDuration;//灭菌时间
    public int dryTime; //烘干时间
    public int rev; //转速
    /**
     * Plain int with no range check. The default of 0 is kept when nothing is set.
     */
    public int targetTemp; //目标温度
    public int unit; //温度单位

    public int getSterilizeDuration() {
        return sterilizeDuration;
    }

    public void setSterilizeDuration(int sterilizeDuration) {
        this.sterilizeDuration = sterilizeDuration;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getDryTime() {
        return dryTime;
    }

    public void setDryTime(int dryTime) {
        this.dryTime = dryTime;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
