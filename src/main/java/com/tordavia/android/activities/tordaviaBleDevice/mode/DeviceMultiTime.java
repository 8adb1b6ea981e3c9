package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * One time range of a device setting (light on, do not disturb): the week days it repeats on
 * ("1,2,3,4,5,6,7") and the start and end, in minutes of the day (time[0], time[1]).
 */
public class DeviceMultiTime {

    private String repeat;
    private List<Integer> time;

    public DeviceMultiTime(String repeat, List<Integer> time) {
        this.repeat = repeat;
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public List<Integer> getTime() {
        return time;
    }
}
