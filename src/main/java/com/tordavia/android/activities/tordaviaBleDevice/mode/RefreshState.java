/*
 * Sugar ORM record of two int values, workReason and workProcess, with value equality over just
 * that pair.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

/**
 * 刷新的时候的工作状态
 */

public class RefreshState extends SugarRecord implements Serializable {
    public int workReason;

    public int workProcess;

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
        return "RefreshState{" +
                "workReason=" + workReason +
                ", workProcess=" + workProcess +
                '}';
    }

    /**
     * Compares only workReason and workProcess, so two records with different database ids but the
     * same values are equal. hashCode hashes the same pair, which keeps it consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshState)) return false;
        RefreshState that = (RefreshState) o;
        return workReason == that.workReason &&
                workProcess == that.workProcess;
    }

    @Override
    public int hashCode() {
        return Objects.hash(workReason, workProcess);
    }
}
