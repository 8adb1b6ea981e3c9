package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

/**
 * The warranty of a D4 feeder: the dates it runs from and to, and its status (0 not yet
 * claimed, 1 claimed, 2 expired).
 */
public class D4Warranty {
    public int status;
    public String warrantStart;
    public String warrantEnd;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWarrantStart() {
        return warrantStart;
    }

    public void setWarrantStart(String warrantStart) {
        this.warrantStart = warrantStart;
    }

    public String getWarrantEnd() {
        return warrantEnd;
    }

    public void setWarrantEnd(String warrantEnd) {
        this.warrantEnd = warrantEnd;
    }
}
