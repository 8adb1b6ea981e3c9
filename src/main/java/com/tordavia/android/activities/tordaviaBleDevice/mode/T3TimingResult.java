/*
 * Holds one timing entry with repeats, type and time, passes between Android components as a
 * Parcelable, and compares entries by time. Two entries count as equal when their times differ by
 * less than 30, while compareTo sorts by time alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.os.Parcel;
import android.os.Parcelable;


public class T3TimingResult implements Parcelable,Comparable{
    public Integer id;
    public String repeats;
    public int type;
    public int time;

    /**
     * id is left null here and is set later through setId.
     */
    public T3TimingResult(String repeats, int type, int time){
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
        // writeValue is used because id may be null. The write order id, repeats, type, time must
        // match the reads in the Parcel constructor, or fields come back shifted.
        dest.writeValue(id);
        dest.writeString(repeats);
        dest.writeInt(type);
        dest.writeInt(time);
    }

    public T3TimingResult(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        repeats = in.readString();
        type = in.readInt();
        time = in.readInt();
    }

    public static final Creator<T3TimingResult> CREATOR = new Creator<T3TimingResult>() {
        @Override
        public T3TimingResult createFromParcel(Parcel source) {
            return new T3TimingResult(source);
        }

        @Override
        public T3TimingResult[] newArray(int size) {
            return new T3TimingResult[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof T3TimingResult)) return false;
        // Example: times 100 and 125 differ by 25 and are equal, while 100 and 130 differ by 30
        // and are not; repeats, type and id are not compared.
        T3TimingResult that = (T3TimingResult) o;
        //时间相差小于30视为重复
        return Math.abs(this.getTime() - that.getTime()) < 30;
    }

    @Override
    public int hashCode() {
        // Equality tolerates small time differences, so the hash is constant to stay consistent
        // with equals. id, repeats and type play no part in equality or in the hash.
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when o is not a T3TimingResult. The order is
        // ascending by time, so 50 sorts before 80.
        T3TimingResult other = (T3TimingResult) o;
        if(this.time>other.time){
            return  1;
        }else if(this.time<other.time){
            return -1;
        }else return 0;
    }
}
