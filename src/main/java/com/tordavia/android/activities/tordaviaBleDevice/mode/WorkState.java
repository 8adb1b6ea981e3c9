/*
 * Persists a set of work-status ints through Sugar ORM and is also Serializable. equals and
 * hashCode both use the same six fields and leave out scoop, so two states that differ only in
 * scoop compare equal and hash alike. toString lists the same six fields. Sugar's own record id
 * takes no part in equality.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

public class WorkState extends SugarRecord implements Serializable {
    /**工作模式*/
    public int workMode;
    /**工作原因*/
    public int workReason;
    /**工作进度*/
    public int workProcess;
    /**工作开始时间*/
    public int workStartTime;
    /**停止运行时间*/
    public int stopTime;
    /**安全预警*/
    public int safeWarn;
    /**铲斗运行状态*/
    public int scoop;

    public int getScoop() {
        return scoop;
    }

    public void setScoop(int scoop) {
        this.scoop = scoop;
    }

    public int getSafeWarn() {
        return safeWarn;
    }

    public void setSafeWarn(int safeWarn) {
        this.safeWarn = safeWarn;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public int getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(int workStartTime) {
        this.workStartTime = workStartTime;
    }

    public int getWorkProcess() {
        return workProcess;
    }

    public void setWorkProcess(int workProcess) {
        this.workProcess = workProcess;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getWorkReason() {
        return workReason;
    }

    public void setWorkReason(int workReason) {
        this.workReason = workReason;
    }

    @Override
    public String toString() {
        return "WorkState{" +
                "workMode=" + workMode +
                ", workReason=" + workReason +
                ", workProcess=" + workProcess +
                ", workStartTime=" + workStartTime +
                ", stopTime=" + stopTime +
                ", safeWarn=" + safeWarn +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also accepts subclasses of WorkState.
        if (!(o instanceof WorkState)) return false;
        WorkState workState = (WorkState) o;
        // Example: two objects with the same workMode, workReason, workProcess, workStartTime,
        // stopTime and safeWarn but with scoop 0 and 1 are equal here.
        return workMode == workState.workMode && workReason == workState.workReason && workProcess == workState.workProcess && workStartTime == workState.workStartTime && stopTime == workState.stopTime && safeWarn == workState.safeWarn;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get the same hash code in
        // sets and maps.
        return Objects.hash(workMode, workReason, workProcess, workStartTime, stopTime, safeWarn);
    }
}
