package com.tordavia.android.activities.go.model;

import java.util.List;

/**
 * One recorded position of a walk: when it was taken and [longitude, latitude].
 */
public class GoLocation {
    public long time;
    public List<Double> latlng;

    public GoLocation(long time, List<Double> latlng) {
        this.time = time;
        this.latlng = latlng;
    }

    public long getTime() {
        return time;
    }

    public List<Double> getLatlng() {
        return latlng;
    }
}
