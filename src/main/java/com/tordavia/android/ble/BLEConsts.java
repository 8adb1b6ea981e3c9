package com.tordavia.android.ble;

import java.util.UUID;

/**
 * Constants of the Bluetooth connection and of the devices' firmware.
 */
public class BLEConsts {

    /** The descriptor that turns a characteristic's notifications on (Bluetooth SIG 0x2902). */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Compares two dotted versions ("1.1621.1") part by part as numbers: negative when v1 is lower,
     * 0 when equal, positive when higher. Missing parts count as 0, parts that aren't numbers as 0.
     */
    public static int compareMateVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
