/*
 * Wraps one int flag; the only constructor takes the value, and no no-argument constructor is
 * declared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

public class D3SurplusControlTipsResult {

    public int isNeedReminder;

    public D3SurplusControlTipsResult(int isNeedReminder) {
        this.isNeedReminder = isNeedReminder;
    }

    public int getIsNeedReminder() {
        return isNeedReminder;
    }

    public void setIsNeedReminder(int isNeedReminder) {
        this.isNeedReminder = isNeedReminder;
    }
}
