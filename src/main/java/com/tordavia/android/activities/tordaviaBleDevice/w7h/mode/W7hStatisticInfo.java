package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Water temperature statistics of a W7h (w7h/tempStatistic): the day's water temperature (℃), one
 * reading an hour.
 */
public class W7hStatisticInfo implements Serializable {
    public List<Float> temps;

    public List<Float> getTemps() {
        return temps == null ? new ArrayList<>() : temps;
    }
}
