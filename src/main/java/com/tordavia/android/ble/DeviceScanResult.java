/*
 * Carries one scan event to the screens, and the constructor used decides which fields are filled.
 * The time constructor sets only time. The Bluetooth constructors set the device and the info and
 * copy the type out of the info. The Wi-Fi constructor sets the access point result. The Parcel
 * writer and reader must keep the same field order. Two results are equal when they have the same
 * type and the same address, ignoring letter case, so a device reported again matches its earlier
 * entry.
 */
package com.tordavia.android.ble;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One event of a device scan, posted on the EventBus: a device found (Bluetooth device with the
 * info read from its advertisement, or a Wi-Fi access point), the remaining scan time, or the end
 * of the scan.
 */
public class DeviceScanResult implements Parcelable {

    public enum ResultType {
        DEVICE_DATA, SCAN_TIME, SCAN_FINISH
    }

    /** Older name of {@link ResultType}, kept for callers that build a result with it. */
    public enum ScanResultType {
        /**
         * The constructor that takes this enum maps it to ResultType by constant name, so each
         * name here must also exist in ResultType, or valueOf throws.
         */
        DEVICE_DATA, SCAN_TIME, SCAN_FINISH
    }

    private ResultType resultType;
    private BluetoothDevice device;
    private DeviceInfo deviceInfo;
    private ScanResult scanResult;
    private int deviceType;
    /** Remaining scan time, in seconds. */
    private int time;

    public DeviceScanResult(ResultType resultType) {
        this.resultType = resultType;
    }

    public DeviceScanResult(int time) {
        this(ResultType.SCAN_TIME);
        this.time = time;
    }

    public DeviceScanResult(BluetoothDevice device, DeviceInfo deviceInfo, ResultType resultType) {
        this.resultType = resultType;
        this.device = device;
        this.deviceInfo = deviceInfo;
        // With no info, the device type stays 0.
        if (deviceInfo != null) {
            this.deviceType = deviceInfo.getType();
        }
    }

    public DeviceScanResult(BluetoothDevice device, DeviceInfo deviceInfo, ScanResultType resultType) {
        this(device, deviceInfo, ResultType.valueOf(resultType.name()));
    }

    public DeviceScanResult(ScanResult scanResult, int deviceType) {
        // An access point is always a found device, never a time or finish event.
        this.resultType = ResultType.DEVICE_DATA;
        this.scanResult = scanResult;
        this.deviceType = deviceType;
    }

    protected DeviceScanResult(Parcel in) {
        int type = in.readInt();
        // -1 stands for a null type. Any other value is an ordinal that indexes values(), so
        // reordering ResultType changes what a stored number reads back as.
        resultType = type < 0 ? null : ResultType.values()[type];
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        deviceInfo = (DeviceInfo) in.readSerializable();
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        deviceType = in.readInt();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them: type, device,
        // info, access point, device type, time.
        dest.writeInt(resultType == null ? -1 : resultType.ordinal());
        dest.writeParcelable(device, flags);
        dest.writeSerializable(deviceInfo);
        dest.writeParcelable(scanResult, flags);
        dest.writeInt(deviceType);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceScanResult> CREATOR = new Creator<DeviceScanResult>() {
        @Override
        public DeviceScanResult createFromParcel(Parcel in) {
            return new DeviceScanResult(in);
        }

        @Override
        public DeviceScanResult[] newArray(int size) {
            return new DeviceScanResult[size];
        }
    };

    public ResultType getResultType() {
        return resultType;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getTime() {
        return time;
    }

    /** The address that tells one found device from another: Bluetooth MAC or access point BSSID. */
    private String key() {
        // The Bluetooth address comes first, then the BSSID, and the info's MAC only when neither
        // is set. A time or finish event has no address, so two of them with different times are
        // equal.
        if (device != null) {
            return device.getAddress();
        }
        if (scanResult != null) {
            return scanResult.BSSID;
        }
        return deviceInfo != null ? deviceInfo.getMac() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceScanResult)) {
            return false;
        }
        DeviceScanResult other = (DeviceScanResult) o;
        String key = key();
        return resultType == other.resultType && (key == null ? other.key() == null : key.equalsIgnoreCase(other.key()));
    }

    @Override
    public int hashCode() {
        String key = key();
        // Upper-casing keeps the hash in step with equalsIgnoreCase: "aa:bb" and "AA:BB" are equal
        // and hash alike.
        return 31 * (resultType == null ? 0 : resultType.hashCode()) + (key == null ? 0 : key.toUpperCase().hashCode());
    }

    @Override
    public String toString() {
        return "DeviceScanResult{resultType=" + resultType + ", address=" + key() + ", deviceType=" + deviceType
                + ", deviceInfo=" + deviceInfo + ", time=" + time + '}';
    }
}
