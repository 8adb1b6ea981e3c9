/*
 * Holds one scheduled setting: a time value, a comma-separated repeats string of day tokens, and a
 * type. It can be passed between Android components as a Parcelable. It sorts in ascending order
 * of time and treats two settings as equal when their times are close.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class K3FixTimeSetting implements Parcelable, Comparable {
    public int time;
    public String repeats;
    /**
     * Type starts at 1 only when the no-argument constructor is used; the other two constructors
     * overwrite it.
     */
    public int type = 1;

    public K3FixTimeSetting(String repeats, int type, int time) {
        this.repeats = repeats;
        this.type = type;
        this.time = time;
    }

    public K3FixTimeSetting(Parcel parcel) {
        // Reads time, then repeats, then type, matching the order writeToParcel writes them;
        // changing the order in one place and not the other would mix the values up.
        this.time = parcel.readInt();
        this.repeats = parcel.readString();
        this.type = parcel.readInt();
    }

    public K3FixTimeSetting() {

    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getRepeats() {
        return repeats;
    }

    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeString(this.repeats);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        K3FixTimeSetting p = (K3FixTimeSetting) o;
        if (this.time > p.time)
            return 1;
        else if (this.time < p.time)
            return -1;
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof K3FixTimeSetting)) {
            return false;
        }

        K3FixTimeSetting other = (K3FixTimeSetting) obj;
        // Two settings count as equal when their times differ by less than 10, whatever their
        // repeats and type: 100 and 109 are equal, but 100 and 110 are not.
        int diff = Math.abs(getTime() - other.getTime());
        return diff < 10;
    }

    /**
     * Equality chains across all times, so every setting shares one hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public static final Parcelable.Creator<K3FixTimeSetting> CREATOR = new Parcelable.Creator<K3FixTimeSetting>() {
        public K3FixTimeSetting createFromParcel(Parcel parcel) {
            return new K3FixTimeSetting(parcel);
        }

        public K3FixTimeSetting[] newArray(int size) {
            return new K3FixTimeSetting[size];
        }
    };
}
