package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.orm.SugarRecord;

/**
 * The voice the feeder is playing: when it started (seconds since the epoch) and how long it
 * lasts (seconds). Saved with the device state.
 */
public class D3Broadcast extends SugarRecord {
    public long start_time;
    public long duration;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
