/*
 * Carries one feed schedule item between Android components as a Parcelable. An item is built from
 * values or from a Parcel filled by writeToParcel, which uses one fixed field order. contentEquals
 * compares items without their id, while compareTo sorts by time alone.
 */
package com.tordavia.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A feed item of a healthy-feed schedule; items sort by time of day.
 */
public class ItemsBean implements Parcelable, Comparable<ItemsBean> {
    private int amount;
    private long deviceId;
    private int deviceType;
    private String id;
    private String name;
    private int time;

    public int getAmount() {
        return amount;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    /**
     * Same time, amount, device and name.
     */
    public boolean contentEquals(ItemsBean other) {
        // A null argument gives false. The id is left out, so the same entry under another id
        // still matches, and TextUtils.equals treats two null names as equal.
        return other != null && time == other.time && amount == other.amount && deviceId == other.deviceId
                && deviceType == other.deviceType && TextUtils.equals(name, other.name);
    }

    @Override
    public int compareTo(ItemsBean o) {
        // Orders by time only: 480 against 720 gives -1. Items with equal time compare as 0 even
        // when other fields differ, so a sorted set keeps just one of them. Integer.compare cannot
        // overflow as a subtraction could, and a null o throws NullPointerException.
        return Integer.compare(time, o.time);
    }

    public ItemsBean(String id, long deviceId, int deviceType, int time, int amount, String name) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.amount = amount;
        this.name = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: amount, deviceId, deviceType,
     * id, name, time. Changing one order without the other scrambles the values.
     */
    protected ItemsBean(Parcel in) {
        amount = in.readInt();
        deviceId = in.readLong();
        deviceType = in.readInt();
        id = in.readString();
        name = in.readString();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeLong(deviceId);
        dest.writeInt(deviceType);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel in) {
            return new ItemsBean(in);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };
}
