package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * One warning in a device's warning list: the text shown and its type (what a tap on it opens).
 */
public class WarningListDetail {

    private String warningName;
    private int warningType;

    public WarningListDetail(String warningName, int warningType) {
        this.warningName = warningName;
        this.warningType = warningType;
    }

    public String getWarningName() {
        return warningName;
    }

    public int getWarningType() {
        return warningType;
    }
}
