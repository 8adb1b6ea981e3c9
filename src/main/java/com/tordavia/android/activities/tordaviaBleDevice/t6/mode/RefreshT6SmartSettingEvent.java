/*
 * Carries two public flags, clean and change-check, as an event object; either flag can still be
 * changed after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

public class RefreshT6SmartSettingEvent {
    public boolean isClean;
    public boolean isChangeCheck;

    public RefreshT6SmartSettingEvent(boolean isClean, boolean isChangeCheck) {
        this.isClean = isClean;
        this.isChangeCheck = isChangeCheck;
    }

    public boolean isChangeCheck() {
        return isChangeCheck;
    }

    public void setChangeCheck(boolean changeCheck) {
        isChangeCheck = changeCheck;
    }

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }

    /**
     * Sets only isClean, so isChangeCheck stays at the Java default of false.
     */
    public RefreshT6SmartSettingEvent(boolean isClean){
        this.isClean = isClean;
    }
}
