/*
 * A timer that moves between screens as a Parcelable and is sorted by time through compareTo. Its
 * equals and hashCode decide when two timers count as the same: only their times are compared, so
 * list lookups such as contains or indexOf match a timer placed within 30 minutes of another.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 定时清理/除臭: one timer. time is minutes since midnight, repeats the week days ("1,2,...,7"),
 * type 0 cleaning and 1 deodorizing. A new timer has no id yet. Sorted by time.
 */
public class T4TimingResult implements Parcelable, Comparable<T4TimingResult> {
    public Integer id;
    public String repeats;
    public int type;
    public int time;

    public T4TimingResult(String repeats, int type, int time) {
        this.repeats = repeats;
        this.type = type;
        this.time = time;
    }

    protected T4TimingResult(Parcel in) {
        // readValue and writeValue carry the nullable Integer id, including null for a new timer.
        // The fields are read in the same order in which writeToParcel writes them.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        repeats = in.readString();
        type = in.readInt();
        time = in.readInt();
    }

    public Integer getId() {
        return id;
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
        dest.writeValue(id);
        dest.writeString(repeats);
        dest.writeInt(type);
        dest.writeInt(time);
    }

    public static final Creator<T4TimingResult> CREATOR = new Creator<T4TimingResult>() {
        @Override
        public T4TimingResult createFromParcel(Parcel source) {
            return new T4TimingResult(source);
        }

        @Override
        public T4TimingResult[] newArray(int size) {
            return new T4TimingResult[size];
        }
    };

    /**
     * Two timers less than 30 minutes apart count as the same (a repeat).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof T4TimingResult)) return false;
        // For example, 8:00 (480) and 8:20 (500) differ by 20 and are equal, while 480 and 510
        // differ by 30 and are not. repeats and type are not compared.
        return Math.abs(time - ((T4TimingResult) o).time) < 30;
    }

    @Override
    public int hashCode() {
        // Constant, so any two timers that equals treats as the same also share a hash code, as
        // hash-based collections need.
        return 0;
    }

    @Override
    public int compareTo(T4TimingResult o) {
        // Orders by minutes only, so two timers at the same minute compare as 0 whatever their
        // type. Integer.compare also avoids the overflow a subtraction could give.
        return Integer.compare(time, o.time);
    }
}
