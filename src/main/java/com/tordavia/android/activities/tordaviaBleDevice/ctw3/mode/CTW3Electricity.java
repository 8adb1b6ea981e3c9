package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.orm.SugarRecord;

/**
 * Saved power readings of a CTW3: battery level (0~100) and the battery and supply voltages in mV.
 */
public class CTW3Electricity extends SugarRecord {
    public int batteryPercent;//电池电量
    public int batteryVoltage;//电池电压(mv)
    public int supplyVoltage;//供电电压(mv)

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getSupplyVoltage() {
        return supplyVoltage;
    }

    public void setSupplyVoltage(int supplyVoltage) {
        this.supplyVoltage = supplyVoltage;
    }
}
