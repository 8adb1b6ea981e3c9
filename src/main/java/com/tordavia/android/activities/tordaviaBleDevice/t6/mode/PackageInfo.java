/*
 * Holds two strings, a package record and a package-changed value; unlike the getters in
 * CatImageInfo, these return null rather than "" when a field is unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

public class PackageInfo {
    public String packageRecord;

    public String packageChanged;

    public String getPackageRecord() {
        return packageRecord;
    }

    public void setPackageRecord(String packageRecord) {
        this.packageRecord = packageRecord;
    }

    public String getPackageChanged() {
        return packageChanged;
    }

    public void setPackageChanged(String packageChanged) {
        this.packageChanged = packageChanged;
    }
}
