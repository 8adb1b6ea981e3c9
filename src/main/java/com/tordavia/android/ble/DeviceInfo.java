/*
 * A mutable bean for one scanned device: the scan fills it field by field and the UI reads it
 * back. It is Serializable so that DeviceScanResult can carry it through a Parcel with
 * writeSerializable.
 */
package com.tordavia.android.ble;

import java.io.Serializable;

/**
 * What a Bluetooth device tells about itself in its advertisement: type, MAC, the id of the bound
 * device record and its owner's name (filled in after asking the server), plus the signal strength.
 */
public class DeviceInfo implements Serializable {

    /**
     * A fixed id stops Java serialization from rejecting a stored instance when a compatible
     * change to the class would alter the computed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Number fields stay 0 and strings stay null until a setter fills them.
     */
    private long deviceId;
    private int type;
    private String name;
    private String mac;
    private String address;
    private String owner;
    private int rssi;
    /**
     * toString leaves this flag out, but serialization still carries it.
     */
    private boolean checked;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceId=" + deviceId + ", type=" + type + ", name=" + name + ", mac=" + mac
                + ", address=" + address + ", owner=" + owner + ", rssi=" + rssi + '}';
    }
}
