/*
 * Event object carrying a single time-speed integer, which is 1 when it is built with the
 * no-argument constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

public class D4shTimeSpeedUpdateEvent {

    public int timeSpeed = 1;

    public D4shTimeSpeedUpdateEvent() {
    }

    public int getTimeSpeed() {
        return timeSpeed;
    }

    public void setTimeSpeed(int timeSpeed) {
        this.timeSpeed = timeSpeed;
    }

    public D4shTimeSpeedUpdateEvent(int timeSpeed) {
        this.timeSpeed = timeSpeed;
    }
}
