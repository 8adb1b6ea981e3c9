package com.tordavia.android.activities.feeder.setting.esptouch;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Reads the phone's current Wi-Fi connection for the binding screens: its SSID and BSSID, the
 * gateway address (the device's access point while the phone is on it), the band, and saved
 * network ids.
 */
public class EspWifiAdminSimple {
    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }

    private WifiManager wifiManager() {
        return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo getConnectionInfo() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getConnectionInfo();
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The SSID without quotes, null when not on Wi-Fi. */
    public String getWifiConnectedSsid() {
        WifiInfo info = getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = unquote(info.getSSID());
        return WifiManager.UNKNOWN_SSID.equals(info.getSSID()) ? null : ssid;
    }

    /** The access point's BSSID, null when not on Wi-Fi. */
    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? null : info.getBSSID();
    }

    /** Whether the phone is on a 5 GHz network (the devices only join 2.4 GHz ones). */
    public boolean isWifiConnected5GHz() {
        WifiInfo info = getConnectionInfo();
        int frequency = info == null ? 0 : info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /** The DHCP gateway as a dotted address, "0.0.0.0" while none was handed out. */
    public String getCurrentApHostIp() {
        WifiManager manager = wifiManager();
        DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
        int ip = dhcp == null ? 0 : dhcp.gateway;
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The id of the saved network with this SSID, -1 if none is saved. */
    public int getExistingNetworkId(String ssid) {
        WifiManager manager = wifiManager();
        List<WifiConfiguration> configs = null;
        try {
            configs = manager == null ? null : manager.getConfiguredNetworks();
        } catch (SecurityException e) {
            // not allowed to read saved networks
        }
        if (configs != null && ssid != null) {
            for (WifiConfiguration config : configs) {
                if (ssid.equals(unquote(config.SSID))) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }
}
