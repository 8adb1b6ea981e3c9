package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stored streamer (flowing light) values for a device: light and speed.
 */
public class AqrStreamerMode extends SugarRecord implements Serializable {

    public int light;
    public int speed;

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Compares the two values only, not the record id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AqrStreamerMode)) return false;
        AqrStreamerMode that = (AqrStreamerMode) o;
        return light == that.light && speed == that.speed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(light, speed);
    }
}
