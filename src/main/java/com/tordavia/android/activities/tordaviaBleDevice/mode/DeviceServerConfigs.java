package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * The servers a device type is told to use when it is set up (API servers by name and by IP), as
 * the server's device configuration lists them per device type.
 */
public class DeviceServerConfigs {

    private int deviceType;
    private List<String> apiServers;
    private List<String> ipServers;

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getApiServers() {
        return apiServers;
    }

    public List<String> getIpServers() {
        return ipServers;
    }
}
