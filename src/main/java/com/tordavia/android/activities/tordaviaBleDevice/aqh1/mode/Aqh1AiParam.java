/*
 * Holds the mode and the light and eating ranges taken from a device record's settings; the
 * no-argument constructor leaves them null for the setters to fill.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import java.util.List;

public class Aqh1AiParam {

    public Integer mode;
    public List<Integer> lightRange;
    public List<Integer> eatingRange;

    public Aqh1AiParam() {}

    public Aqh1AiParam(Aqh1Record aqh1Record) {
        // Without settings all three fields stay null; otherwise each list is the settings
        // object's in-memory list or a fresh parse of its stored JSON.
        if (aqh1Record.getSettings() != null) {
            this.mode = aqh1Record.getSettings().getMode();
            this.lightRange = aqh1Record.getSettings().getLightRange();
            this.eatingRange = aqh1Record.getSettings().getEatingRange();
        }
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public List<Integer> getLightRange() {
        return lightRange;
    }

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public List<Integer> getEatingRange() {
        return eatingRange;
    }

    public void setEatingRange(List<Integer> eatingRange) {
        this.eatingRange = eatingRange;
    }
}
