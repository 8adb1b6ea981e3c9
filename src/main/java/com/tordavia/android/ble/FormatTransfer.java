package com.tordavia.android.ble;

/**
 * Byte order conversions for the data sent to Bluetooth devices.
 */
public class FormatTransfer {

    /** The int as 4 bytes, high byte first. */
    public static byte[] toHH(int n) {
        return new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n};
    }
}
