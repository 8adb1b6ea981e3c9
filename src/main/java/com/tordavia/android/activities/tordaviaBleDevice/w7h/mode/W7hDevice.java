package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import com.tordavia.android.model.DeviceRelation;

/**
 * A W7h as the server returns it when it is bound (w7h/link) or listed (w7h/ownDevices); it has the
 * JSON keys of W7hRecord, which W7hDataUtils copies it into.
 */
public class W7hDevice {

    public long id;
    public String name;
    public String mac;
    public String btMac;
    public String sn;
    public String secret;
    public int hardware;
    public String firmware;
    public float timezone;
    public String locale;
    public String createdAt;
    public int typeCode;
    public int modelCode;
    public int autoUpgrade;
    public DeviceRelation relation;
    public W7hRecord.Settings settings;
    public W7hRecord.State state;

    public long getId() {
        return id;
    }
}
