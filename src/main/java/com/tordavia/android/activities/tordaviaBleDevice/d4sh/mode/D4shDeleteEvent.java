/*
 * Holds one record type value, exposed as a public field and through a getter and setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

public class D4shDeleteEvent {
    public int recordType;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
}
