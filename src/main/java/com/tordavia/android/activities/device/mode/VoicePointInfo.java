package com.tordavia.android.activities.device.mode;

import java.io.Serializable;

/**
 * A stretch of a recorded video where sound was detected: start and end, in milliseconds.
 */
public class VoicePointInfo implements Serializable {
    public long start;
    public long end;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
