/*
 * Describes one timed entry (start time, end time, mode and a comma-separated repeats string) and
 * moves it between Android components as a Parcelable. equals treats two entries as matching when
 * their time spans overlap and they share a repeat token. compareTo orders entries by startTime
 * alone. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class K2TimingResult implements Parcelable,Comparable {

    public Integer id;

    public String repeats;

    public int mode;

    public int startTime;

    public int endTime;

    public K2TimingResult(Parcel in) {
        // readValue pairs with writeValue, so a null id survives the parcel round trip.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        repeats = in.readString();
        mode = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    public static final Creator<K2TimingResult> CREATOR = new Creator<K2TimingResult>() {
        @Override
        public K2TimingResult createFromParcel(Parcel in) {
            return new K2TimingResult(in);
        }

        @Override
        public K2TimingResult[] newArray(int size) {
            return new K2TimingResult[size];
        }
    };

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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Leaves startTime and endTime at 0.
     */
    public K2TimingResult(String repeats, int mode) {
        this.repeats = repeats;
        this.mode = mode;
    }
    /**
     * Leaves repeats null and mode 0; only the two times are set.
     */
    public K2TimingResult( int startTime,  int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (!(obj instanceof K2TimingResult)) return false;

        K2TimingResult other = (K2TimingResult) obj;

        // 判断时间区间是否有部分重叠
        if (Math.max(this.startTime, other.startTime) < Math.min(this.endTime, other.endTime)) {
            // 判断周期数组中是否有交集

            String[] list = getRepeats().split(",");
            // Both repeats strings must be non-null at this point. Example: spans 60-120 and
            // 100-200 give max 100 < min 120, and repeats "1,3" and "3,5" share "3", so the result
            // is true. Spans 60-120 and 120-180 only touch, the test 120 < 120 fails, and the
            // result is false.
            List<String> otherRepeats = Arrays.asList(other.repeats.split(","));

            for (String item : list) {
                if(otherRepeats.contains(item)){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes all five fields, id included.
        return Objects.hash(getId(), getRepeats(), getMode(), getStartTime(), getEndTime());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(repeats);
        dest.writeInt(mode);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object obj) {
        // The argument must be a K2TimingResult, or the cast throws ClassCastException. Ties on
        // startTime return 0 whatever the other fields hold. For example, startTime 300 against
        // 120 returns 1.
        K2TimingResult otherObj = (K2TimingResult) obj;
        int thisValue = this.startTime;
        int otherValue = otherObj.startTime;

        // 如果当前值大于传入值，则返回1
        if (thisValue > otherValue) {
            return 1;
        }
        // 如果当前值小于传入值，则返回-1
        else if (thisValue < otherValue) {
            return -1;
        }
        // 如果两个值相等，则返回0
        else {
            return 0;
        }
    }
}
