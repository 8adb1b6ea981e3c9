/*
 * Event carrying one CozyRestDayRecord; the constructor stores the given reference unchanged.
 */
package com.tordavia.android.activities.cozy.event;

import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;

public class CozyRestDayRecordEvent {

    public CozyRestDayRecord mDayRecord;

    public CozyRestDayRecordEvent(CozyRestDayRecord record) {
        mDayRecord = record;
    }
}
