/*
 * Wraps one D4shVideoRecord as a message object; the record is held by reference, not copied, and
 * the setter can replace it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

public class D4shVideoRecordFeedbackMsg {

    public D4shVideoRecord d4shVideoRecord;

    public D4shVideoRecordFeedbackMsg(D4shVideoRecord d4shVideoRecord) {
        this.d4shVideoRecord = d4shVideoRecord;
    }

    public D4shVideoRecord getD4shVideoRecord() {
        return d4shVideoRecord;
    }

    public void setD4shVideoRecord(D4shVideoRecord d4shVideoRecord) {
        this.d4shVideoRecord = d4shVideoRecord;
    }
}
