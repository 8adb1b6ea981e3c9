/*
 * Event object carrying two flags, isClean and isChangeCheck, with plain getters and setters over
 * the public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

public class RefreshT4SmartSettingEvent {
    public boolean isClean;

    public boolean isChangeCheck() {
        return isChangeCheck;
    }

    public void setChangeCheck(boolean changeCheck) {
        isChangeCheck = changeCheck;
    }

    public boolean isChangeCheck;

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }

    /**
     * With this constructor isChangeCheck keeps its default of false; use the two-argument form to
     * set both flags.
     */
    public RefreshT4SmartSettingEvent(boolean isClean) {
        this.isClean = isClean;
    }

    public RefreshT4SmartSettingEvent(boolean isClean, boolean isChangeCheck) {
        this.isClean = isClean;
        this.isChangeCheck = isChangeCheck;
    }
}
