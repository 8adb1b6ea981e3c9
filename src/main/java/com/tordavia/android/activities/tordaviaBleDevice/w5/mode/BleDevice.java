package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

/**
 * A device of the current family that can relay Bluetooth to a fountain (ble/ownSupportBleDevices):
 * its name, pim 1 when it is online, lowVersion 1 when its firmware is too old to relay.
 */
public class BleDevice {

    public long id;
    public String name;
    public int type;
    public String mac;
    public int pim;
    public int lowVersion;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public int getPim() {
        return pim;
    }

    public int getLowVersion() {
        return lowVersion;
    }
}
