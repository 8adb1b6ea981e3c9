/*
 * Describes one timing entry by an optional id, a repeats string, a type and a time, and can be
 * passed between Android components as a Parcelable. Instances sort by exact time through
 * compareTo, while equals treats times less than 10 apart as equal and hashCode is constant to
 * stay consistent with that equality.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.os.Parcel;
import android.os.Parcelable;


public class TimingResult implements Parcelable, Comparable {

    /**
     * Boxed so it can be null, which is why it is written with writeValue rather than writeInt.
     */
    public Integer id;
    public String repeats;
    public int type;
    public int time;


    public TimingResult() {
    }

    public TimingResult(String repeats, int type, int time) {
        this.repeats = repeats;
        this.type = type;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, repeats, type, time; the Parcel constructor must
        // read them in exactly this order, or values land in the wrong fields.
        dest.writeValue(this.id);
        dest.writeString(this.repeats);
        dest.writeInt(this.type);
        dest.writeInt(this.time);
    }

    public TimingResult(Parcel in) {
        // readValue returns the boxed Integer, or null if null was written, using the Integer
        // class loader to resolve the stored type.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.repeats = in.readString();
        this.type = in.readInt();
        this.time = in.readInt();
    }

    public static final Creator<TimingResult> CREATOR = new Creator<TimingResult>() {
        @Override
        public TimingResult createFromParcel(Parcel source) {
            return new TimingResult(source);
        }

        @Override
        public TimingResult[] newArray(int size) {
            return new TimingResult[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimingResult)) {
            return false;
        }
        TimingResult r = (TimingResult) o;
        // Times less than 10 apart count as the same timing.
        return Math.abs(this.getTime() - r.getTime()) < 10;
    }

    @Override
    public int hashCode() {
        // equals compares times within a tolerance, so no hash of the time can agree with it;
        // every instance shares one hash code.
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Casts the argument without a type check, so a non-TimingResult throws ClassCastException
        // and null throws NullPointerException. Ordering uses the exact time, so for times 100 and
        // 105 this returns -1 while equals returns true.
        Integer compareTime = ((TimingResult) o).time;
        if (this.time > compareTime)
            return 1;
        else if (this.time < compareTime)
            return -1;
        else
            return 0;
    }
}
