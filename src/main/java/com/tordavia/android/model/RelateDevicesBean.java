/*
 * Identifies a related device by an int type and a long id. It can be passed between Android
 * components as a Parcelable, rebuilt through CREATOR and the Parcel constructor.
 */
package com.tordavia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelateDevicesBean implements Parcelable {

    private int devicetype;
    private long deviceId;

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public RelateDevicesBean() {

    }

    /**
     * id arrives as an int and is widened to long, so this constructor cannot express ids beyond
     * int range; setDeviceId takes the full long.
     */
    public RelateDevicesBean(int type, int id) {
        this.devicetype = type;
        this.deviceId = id;
    }

    /***********************实现Parceable********************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The Parcel constructor must read readInt then readLong
        // in this same order, or the fields are misread.
        dest.writeInt(devicetype);
        dest.writeLong(deviceId);
    }

    public RelateDevicesBean(Parcel source) {
        devicetype = source.readInt();
        deviceId = source.readLong();
    }

    /**
     * Android uses this static CREATOR when unparcelling; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<RelateDevicesBean> CREATOR = new Creator<RelateDevicesBean>(){

        @Override
        public RelateDevicesBean createFromParcel(Parcel source) {
            return new RelateDevicesBean(source);
        }

        @Override
        public RelateDevicesBean[] newArray(int size) {
            return new RelateDevicesBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel content holds no file descriptors.
        return 0;
    }
}
