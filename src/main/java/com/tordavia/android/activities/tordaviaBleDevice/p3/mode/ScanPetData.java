/*
 * Pairs a scan result with its signal strength, a pet id and connection flags for one scanned
 * device. Entries sort by rssi through compareTo. Two entries count as equal when their devices
 * share an address, whatever their other fields hold.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.tordavia.android.ble.DeviceScanResult;

import java.util.Objects;

public class ScanPetData implements Comparable<ScanPetData> {
    public DeviceScanResult deviceScanResult;
    public int rssi;
    public String petId;
    public boolean isConnecting;
    public boolean isConnected;
    /**
     * Starts false and changes only through setNeedStartAni; the constructor does not take it.
     */
    public boolean needStartAni = false;

    public ScanPetData(DeviceScanResult deviceScanResult, int rssi, String petId, boolean isConnecting, boolean isConnected) {
        this.deviceScanResult = deviceScanResult;
        this.rssi = rssi;
        this.petId = petId;
        this.isConnecting = isConnecting;
        this.isConnected = isConnected;
    }

    public boolean isNeedStartAni() {
        return needStartAni;
    }

    public void setNeedStartAni(boolean needStartAni) {
        this.needStartAni = needStartAni;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public DeviceScanResult getDeviceScanResult() {
        return deviceScanResult;
    }

    public void setDeviceScanResult(DeviceScanResult deviceScanResult) {
        this.deviceScanResult = deviceScanResult;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Orders by ascending rssi. For example, -80 against -50 gives -30, so the weaker signal sorts
     * first.
     */
    @Override
    public int compareTo(ScanPetData o) {
        return this.rssi - o.rssi;
    }

    /**
     * Compares only the device address, so two scans of one device are equal even when their rssi
     * or flags differ. Both entries must hold a scan result with a device, since the address is
     * read from each.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanPetData)) return false;
        ScanPetData that = (ScanPetData) o;
        return Objects.equals(this.deviceScanResult.getDevice().getAddress(), that.getDeviceScanResult().getDevice().getAddress());
    }

    @Override
    public String toString() {
        return "ScanPetData{" +
                "deviceScanResult=" + deviceScanResult +
                ", rssi=" + rssi +
                ", petId='" + petId + '\'' +
                ", isConnecting=" + isConnecting +
                ", isConnected=" + isConnected +
                '}';
    }
}
