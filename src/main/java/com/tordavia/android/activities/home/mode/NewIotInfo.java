/*
 * Groups connection details for two IoT platforms, one under tordavia and one under ali. Each is
 * held as the nested IotInfo record of device name and secret, product key, MQTT hosts and IPs
 * with standby alternatives, creation time, region and instance ids. Both outer and nested classes
 * are Serializable, so the whole structure can be passed as one object. The String getters on
 * IotInfo return an empty string in place of null, so callers can test isEmpty, while the raw
 * public fields still expose null. The outer getters do no such substitution.
 */
package com.tordavia.android.activities.home.mode;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.d2.mode.IotInfo;

import java.io.Serializable;

public class NewIotInfo implements Serializable {

    /**
     * Both fields are of the nested IotInfo type declared below; either may be null when not set,
     * and getTordavia and getAli pass that null through.
     */
    public IotInfo tordavia;

    public IotInfo ali;

    public IotInfo getTordavia() {
        return tordavia;
    }

    public void setTordavia(IotInfo tordavia) {
        this.tordavia = tordavia;
    }

    public IotInfo getAli() {
        return ali;
    }

    public void setAli(IotInfo ali) {
        this.ali = ali;
    }


    public static class IotInfo implements Serializable {

        /**
         * id and type are ints and read as 0 when unset; no getter replaces that with another
         * default.
         */
        public int id;
        public int type;
        public String deviceName;
        public String deviceSecret;
        public String iotPlatform;
        public String productKey;
        public String mqttHost;
        /**
         * Standby host and IP sit beside the primary ones; this class only stores them and chooses
         * between neither.
         */
        public String standbyMqttHost;
        public String mqttIp;
        public String standbyMqttIp;
        public String createdAt;
        public String regionId;
        public String iotInstanceId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDeviceName() {
            // The same null-to-empty rule is repeated in every String getter of this class, down
            // to createdAt, regionId and iotInstanceId.
            if (deviceName == null) {
                return "";
            }
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSecret() {
            if (deviceSecret == null) {
                return "";
            }
            return deviceSecret;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public String getIotPlatform() {
            if (iotPlatform == null) {
                return "";
            }
            return iotPlatform;
        }

        public void setIotPlatform(String iotPlatform) {
            this.iotPlatform = iotPlatform;
        }

        public String getProductKey() {
            if (productKey == null) {
                return "";
            }
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getMqttHost() {
            if (mqttHost == null) {
                return "";
            }
            return mqttHost;
        }

        public void setMqttHost(String mqttHost) {
            this.mqttHost = mqttHost;
        }

        public String getStandbyMqttHost() {
            if (standbyMqttHost == null) {
                return "";
            }
            return standbyMqttHost;
        }

        public void setStandbyMqttHost(String standbyMqttHost) {
            this.standbyMqttHost = standbyMqttHost;
        }

        public String getMqttIp() {
            if (mqttIp == null) {
                return "";
            }
            return mqttIp;
        }

        public void setMqttIp(String mqttIp) {
            this.mqttIp = mqttIp;
        }

        public String getStandbyMqttIp() {
            if (standbyMqttIp == null) {
                return "";
            }
            return standbyMqttIp;
        }

        public void setStandbyMqttIp(String standbyMqttIp) {
            this.standbyMqttIp = standbyMqttIp;
        }

        public String getCreatedAt() {
            if (createdAt == null) {
                return "";
            }
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getRegionId() {
            if (regionId == null) {
                return  "";
            }
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getIotInstanceId() {
            if (iotInstanceId == null) {
                return "";
            }
            return iotInstanceId;
        }

        public void setIotInstanceId(String iotInstanceId) {
            this.iotInstanceId = iotInstanceId;
        }

        /**
         * Prints only id, deviceName, iotPlatform and mqttHost, read straight from the fields, so
         * unset values show as null rather than empty; deviceSecret and productKey never appear in
         * the text.
         */
        @NonNull
        @Override
        public String toString() {
            return "IotInfo{" +
                    "id=" + id +
                    ", deviceName='" + deviceName + '\'' +
                    ", iotPlatform='" + iotPlatform + '\'' +
                    ", mqttHost='" + mqttHost + '\'' +
                    '}';
        }
    }
}
