package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * How often the pets drank on one day, split into morning, afternoon and night, with the server's
 * description of it (ctw3/getDistributionDiagram, w7h/getDistributionDiagram).
 */
public class DistributionDiagram {

    public String day;
    public String desc;
    public int morning;
    public int afternoon;
    public int night;

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    public int getMorning() {
        return morning;
    }

    public int getAfternoon() {
        return afternoon;
    }

    public int getNight() {
        return night;
    }
}
