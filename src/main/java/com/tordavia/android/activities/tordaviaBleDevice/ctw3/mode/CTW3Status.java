/*
 * Keeps five device state flags as plain ints on a SugarRecord, each coded by the comment on its
 * field. A status object with getters of the same names is read through record.getStatus() when
 * CTW3UpdateParam is built from a record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.orm.SugarRecord;

public class CTW3Status extends SugarRecord {
    public int powerStatus;//电源状态 0 休眠 1 工作
    public int suspendStatus;//悬空状态 0 否 1 是
    public int runStatus;//运行状态 0 空闲 1 运行中
    public int detectStatus;//水位状态 0低水位 1正常水位
    /**
     * This is the only flag here with three codes, 0 to 2. The other four are two-state 0/1 codes.
     */
    public int electricStatus;//充电状态 0未充电 1 正在充电  2充电完成

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(int suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public int getDetectStatus() {
        return detectStatus;
    }

    public void setDetectStatus(int detectStatus) {
        this.detectStatus = detectStatus;
    }

    public int getElectricStatus() {
        return electricStatus;
    }

    public void setElectricStatus(int electricStatus) {
        this.electricStatus = electricStatus;
    }
}
