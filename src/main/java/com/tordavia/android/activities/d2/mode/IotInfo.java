package com.tordavia.android.activities.d2.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * This phone's IoT identity (product key, device name "u_" + the phone's unique id, device
 * secret, region), stored so that D2Utils.getIotInfo can find it by device name.
 */
public class IotInfo extends SugarRecord {
    public String productKey;
    @Column(name = "deviceName")
    public String deviceName;
    public String deviceSecret;
    public String regionId;

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getRegionId() {
        return regionId;
    }
}
