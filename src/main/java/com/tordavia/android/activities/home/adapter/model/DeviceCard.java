/*
 * Wraps one HomeDeviceData as a card and derives the card's view type from the data's type string.
 * The constructor and setDeviceData both recompute viewType through getViewTypeFromData, so
 * replacing the data keeps viewType in step. Two cards are equal when their data ids and view
 * types match.
 */
package com.tordavia.android.activities.home.adapter.model;

import com.tordavia.android.activities.base.adapter.BaseCard;

public class DeviceCard extends BaseCard {
    public HomeDeviceData mDeviceData;

    public DeviceCard(HomeDeviceData homeDeviceData) {
        // The value passed here is overwritten two lines down by the computed view type.
        super(1);
        this.mDeviceData = homeDeviceData;
        // Must come after mDeviceData is assigned, since the lookup dereferences it, so a null
        // argument throws here.
        viewType = getViewTypeFromData();
    }

    /**
     * Maps the device type of the card's data to the adapter view type.
     */
    public int getViewTypeFromData() {
        // Matching is exact and case-sensitive, hence the alternate spellings: "D4sh" and "D4SH"
        // both give 25, but "d4sh" falls to 1. A null type throws NullPointerException.
        switch (mDeviceData.getType()) {
            case "T3":
                return 7;
            case "Aq":
                return 10;
            case "Aqh1":
                return 19;
            case "Aqr":
                return 17;
            case "D4S":
            case "D4s":
                return 20;
            case "D4SH":
            case "D4sh":
                return 25;
            case "D4H":
            case "D4h":
                return 26;
            case "Banner":
                // Banner maps to -1, the only negative result.
                return -1;
            case "T5":
                return 21;
            case "T6":
                return 27;
            case "D3":
                return 9;
            case "D4":
                return 11;
            case "W5":
                return 14;
            case "K2":
                return 8;
            case "T4":
                return 15;
            case "K3":
                return 16;
            case "H2":
                return 13;
            case "P3":
                return 12;
            case "W7H":
            case "W7h":
                return 29;
            case "FEEDER":
            case "Feeder":
                return 4;
            case "FEEDERMINI":
            case "FeederMini":
                return 6;
            case "GO":
            case "Go":
                return 3;
            case "MATE":
            case "Mate":
                return 2;
            case "COZY":
            case "Cozy":
                return 5;
            case "R2":
                return 18;
            case "CTW3":
            case "Ctw3":
            case "ctw3":
                return 24;
            case "HG":
            case "Hg":
                return 22;
            case "label":
                // label, walkpet, weight and remind get values from 1000 up, apart from the device
                // range 2 to 29.
                return 10000;
            case "walkpet":
                return 1002;
            case "weight":
                return 1000;
            case "remind":
                return 1001;
            default:
                // Unlisted types get 1, the same value the constructor passes to super.
                return 1;
        }
    }

    public HomeDeviceData getDeviceData() {
        return mDeviceData;
    }

    public void setDeviceData(HomeDeviceData deviceData) {
        this.mDeviceData = deviceData;
        viewType = getViewTypeFromData();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCard)) {
            return false;
        }
        DeviceCard other = (DeviceCard) obj;
        // A changed type string makes the same device a different card, because both id and view
        // type must match.
        return Long.valueOf(mDeviceData.getId()).equals(Long.valueOf(other.mDeviceData.getId())) &&
                viewType == other.viewType;
    }
}
