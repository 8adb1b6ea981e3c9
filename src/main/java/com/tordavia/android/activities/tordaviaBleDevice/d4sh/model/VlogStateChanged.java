/*
 * Carries one boolean, refreshRemoteData, which can be read and changed after construction; the
 * no-argument constructor leaves it at Java's default of false.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

public class VlogStateChanged {
    public boolean refreshRemoteData;
    public boolean isRefreshRemoteData() {
        return refreshRemoteData;
    }
    public void setRefreshRemoteData(boolean refreshRemoteData) {
        this.refreshRemoteData = refreshRemoteData;
    }

    public VlogStateChanged(boolean refreshRemoteData) {
        this.refreshRemoteData = refreshRemoteData;
    }
    public VlogStateChanged() {
    }
}
