/*
 * Thin holder that wraps one R2Record so it can be passed around as a single object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

public class R2Data {
    public R2Record r2Record;

    public R2Record getR2Record() {
        return r2Record;
    }

    public void setR2Record(R2Record r2Record) {
        this.r2Record = r2Record;
    }

    public R2Data(R2Record r2Record) {
        this.r2Record= r2Record;
    }
}
