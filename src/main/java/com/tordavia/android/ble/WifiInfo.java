package com.tordavia.android.ble;

import java.io.Serializable;

/**
 * A Wi-Fi network that a device reports: its SSID, BSSID and the name to show for it.
 */
public class WifiInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String SSID;
    private String BSSID;
    private String displayName;

    public WifiInfo(String SSID, String BSSID, String displayName) {
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.displayName = displayName;
    }

    public String getSSID() {
        return SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    /** The name shown to the user; empty for a hidden network. */
    public String getDisplayName() {
        return displayName;
    }
}
