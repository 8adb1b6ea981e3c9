package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus when a P3 answered the find-pet ring, naming it by its Bluetooth address.
 */
public class P3FindPetRingMsg {
    public String mac;

    public P3FindPetRingMsg(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
