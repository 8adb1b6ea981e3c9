package com.tordavia.android.activities.device.mode;

import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;

import java.util.List;
import java.util.TimeZone;

/**
 * What every stored device record offers, whatever its type: identity (id, name, MAC, SN, secret),
 * firmware and hardware, the Wi-Fi it joined, its time zone, the pets it is related to and how
 * it is shared. The records save themselves (they are ORM rows).
 */
public interface DeviceInfos {

    long getDeviceId();

    void setDeviceId(long deviceId);

    String getName();

    void setName(String name);

    String getMac();

    void setMac(String mac);

    void setBtMac(String btMac);

    String getSn();

    void setSn(String sn);

    String getSecret();

    void setSecret(String secret);

    int getHardware();

    void setHardware(int hardware);

    void setFirmware(String firmware);

    /**
     * Firmware as a number, for records that keep it that way.
     */
    void setFirmware(int firmware);

    String getFirmwareStr();

    int getFirmwareResult();

    void setCreatedAt(String createdAt);

    void setTimezone(float timezone);

    TimeZone getActualTimeZone();

    String getIp();

    void setIp(String ip);

    String getSsid();

    void setSsid(String ssid);

    String getBssid();

    void setBssid(String bssid);

    /**
     * Wi-Fi signal strength.
     */
    int getRsq();

    void setRsq(int rsq);

    DeviceRelation getRelation();

    void setRelation(DeviceRelation relation);

    List<Pet> findRelatedPets();

    DeviceShared getDeviceShared();

    long save();
}
