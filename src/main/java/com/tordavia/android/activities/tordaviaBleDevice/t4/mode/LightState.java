/*
 * Stores the light strip's state as two int codes, a reason and a process. Extending SugarRecord
 * lets it be saved as its own row, as T4DeviceState.save does before saving itself, and
 * Serializable lets it travel inside that state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

/**
 * 功能描述：灯带状态
 */
public class LightState extends SugarRecord implements Serializable {
    public int workReason;//工作类型（灯带开启原因）
    public int workProcess;//当前工作过程

    public LightState() {
    }

    public int getWorkReason() {
        return workReason;
    }

    public void setWorkReason(int workReason) {
        this.workReason = workReason;
    }

    public int getWorkProcess() {
        return workProcess;
    }

    public void setWorkProcess(int workProcess) {
        this.workProcess = workProcess;
    }

    @Override
    public String toString() {
        return "LightState{" +
                "workReason=" + workReason +
                ", workProcess=" + workProcess +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the two codes and ignores the SugarRecord id, so two stored rows with
        // the same values count as equal; hashCode hashes the same two fields to stay consistent
        // with this.
        if (this == o) return true;
        if (!(o instanceof LightState)) return false;
        LightState that = (LightState) o;
        return workReason == that.workReason && workProcess == that.workProcess;
    }

    @Override
    public int hashCode() {
        return Objects.hash(workReason, workProcess);
    }
}
