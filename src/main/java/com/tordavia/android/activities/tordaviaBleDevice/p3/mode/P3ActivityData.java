package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import java.util.ArrayList;

/**
 * One packet of a pet's activity samples read from a P3: the time of the first sample, the
 * seconds between samples and the samples. Kept as JSON until uploaded.
 */
public class P3ActivityData {
    public String timestamp;
    public int frequency;
    public ArrayList<Integer> data;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public ArrayList<Integer> getData() {
        return data;
    }

    public void setData(ArrayList<Integer> data) {
        this.data = data;
    }
}
