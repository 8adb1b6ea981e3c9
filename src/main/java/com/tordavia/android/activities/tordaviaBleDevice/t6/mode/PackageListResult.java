package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the garbage-bag package list (t6/packageList) or the sand-tray list (sandTrayList):
 * the total count, the rows and the timestamp cursor for the next page.
 */
public class PackageListResult implements Serializable {
    private int total;
    private long timestamp;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One package: when it was packed and when it was installed (seconds since the epoch).
     */
    public static class ListBean implements Serializable {
        private long packageTime;
        private long installTime;

        public long getPackageTime() {
            return packageTime;
        }

        public long getInstallTime() {
            return installTime;
        }
    }
}
