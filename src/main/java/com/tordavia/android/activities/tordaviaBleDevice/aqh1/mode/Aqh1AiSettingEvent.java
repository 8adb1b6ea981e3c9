/*
 * Wraps a single Aqh1Record so it travels as one event object; the record is held by reference and
 * the setter can replace it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

public class Aqh1AiSettingEvent {

    public Aqh1Record aqh1Record;

    public Aqh1AiSettingEvent(Aqh1Record aqh1Record){
        this.aqh1Record = aqh1Record;
    }

    public Aqh1Record getAqh1Record() {
        return aqh1Record;
    }

    public void setAqh1Record(Aqh1Record aqh1Record) {
        this.aqh1Record = aqh1Record;
    }
}
