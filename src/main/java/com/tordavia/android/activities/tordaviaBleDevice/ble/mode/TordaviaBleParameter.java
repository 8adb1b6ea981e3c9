package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import java.util.UUID;

/**
 * The GATT services and characteristics the Bluetooth devices use: the data service (commands
 * written to CONTROL_UUID, answers notified on DATA_UUID) and, in firmware upgrade mode, the OTA
 * service whose one characteristic takes the firmware packets and is read back.
 */
public class TordaviaBleParameter {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CONTROL_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    public static final UUID DFU_SERVICE_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID DFU_CONTROL_POINT_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    public static final UUID DFU_PACKET_UUID = DFU_CONTROL_POINT_UUID;
}
