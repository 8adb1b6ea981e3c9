/*
 * One bar-chart point, pairing a time with a temperature, with a Fahrenheit view produced on
 * demand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;

public class R2BarChartData {
    public float temperature;
    public long time;

    public R2BarChartData(long time, float temperature) {
        super();
        this.time = time;
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getFahrenheitTemperature(){
        // Converts on every call through the shared helper; the result is never stored back.
        return Aqh1Utils.CentigradeToFahrenheit(temperature);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public long getTime() {
        return time;
    }

    /**
     * Takes an int that widens into the long field, so times beyond the int range cannot be set
     * here.
     */
    public void setTime(int time) {
        this.time = time;
    }

}
