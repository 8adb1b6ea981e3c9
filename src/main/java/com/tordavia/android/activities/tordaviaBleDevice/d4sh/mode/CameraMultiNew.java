package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import java.util.List;

/**
 * One camera working period of a feeder or litter box with a camera (settings cameraMultiNew /
 * cameraMultiRange). time holds pairs of [start, end] in minutes of the day, rpt the repeat days
 * as comma-separated numbers 1..7, enable 1 when the period is on.
 */
public class CameraMultiNew {

    public int enable;
    public String rpt;
    public List<List<Integer>> time;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getRpt() {
        return rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public List<List<Integer>> getTime() {
        return time;
    }

    public void setTime(List<List<Integer>> time) {
        this.time = time;
    }
}
