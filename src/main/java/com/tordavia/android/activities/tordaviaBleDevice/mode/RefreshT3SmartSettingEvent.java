/*
 * Carries two boolean flags, isClean and isChangeCheck, readable either as public fields or
 * through the accessors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class RefreshT3SmartSettingEvent {
    public boolean isClean;
    public boolean isChangeCheck;

    public RefreshT3SmartSettingEvent(boolean isClean, boolean isChangeCheck){
        this.isClean = isClean;
        this.isChangeCheck = isChangeCheck;
    }

    public boolean isChangeCheck() {
        return isChangeCheck;
    }

    public void setChangeCheck(boolean changeCheck) {
        isChangeCheck = changeCheck;
    }

    /**
     * The one-argument constructor leaves isChangeCheck at its default of false.
     */
    public RefreshT3SmartSettingEvent(boolean isClean){
        this.isClean = isClean;
    }

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }
}
