/*
 * Holds three integer values of the white mode as a Sugar ORM record, and compares and hashes
 * instances by those values alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

public class AqWhiteMode extends SugarRecord implements Serializable {

    public int chasingLight;
    public int colorTemp;
    public int light;

    public int getChasingLight() {
        return chasingLight;
    }

    public void setChasingLight(int chasingLight) {
        this.chasingLight = chasingLight;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    @Override
    public String toString() {
        return "AqWhiteMode{" +
                "chasingLight=" + chasingLight +
                ", colorTemp=" + colorTemp +
                ", light=" + light +
                '}';
    }

    /**
     * Compares only the three values and ignores the database id, so two different saved rows with
     * equal values are equal. The instanceof check also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AqWhiteMode)) return false;
        AqWhiteMode that = (AqWhiteMode) o;
        return chasingLight == that.chasingLight &&
                colorTemp == that.colorTemp &&
                light == that.light;
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the hashes of equal objects
     * equal; for example values 1, 2 and 3 always give the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(chasingLight, colorTemp, light);
    }
}
