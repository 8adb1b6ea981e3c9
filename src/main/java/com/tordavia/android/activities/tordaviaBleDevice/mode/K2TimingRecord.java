package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

/**
 * One timed work period of a K2 deodorizer as its settings hold them (kept as JSON with the
 * record): the same fields as K2TimingResult.
 */
public class K2TimingRecord implements Serializable {

    public Integer id;
    public String repeats;
    public int mode;
    public int startTime;
    public int endTime;
}
