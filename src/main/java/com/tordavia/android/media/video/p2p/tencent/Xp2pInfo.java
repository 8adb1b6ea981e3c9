/*
 * Plain data holder describing one device for a peer-to-peer connection: a product key and device
 * name, a DevInfoBean wrapping audio and video codec names with a LastUpdate number, and a
 * SysXp2pInfoBean wrapping one string Value with its own LastUpdate. Each field is public and also
 * has a getter and setter, with no validation or defaults, so every reference field stays null
 * until it is set. The nested bean classes are static, so they can be created without an outer
 * Xp2pInfo instance.
 */
package com.tordavia.android.media.video.p2p.tencent;

public class Xp2pInfo {

    public DevInfoBean devInfo;

    public String productKey;

    public String deviceName;

    public SysXp2pInfoBean sysXp2pInfo;

    public SysXp2pInfoBean getSysXp2pInfo() {
        return sysXp2pInfo;
    }

    public void setSysXp2pInfo(SysXp2pInfoBean sysXp2pInfo) {
        this.sysXp2pInfo = sysXp2pInfo;
    }

    public DevInfoBean getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DevInfoBean devInfo) {
        this.devInfo = devInfo;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public static class DevInfoBean {

        /**
         * Field names such as Value and LastUpdate are spelled as written; any name-based
         * serializer matches these exact spellings, so renaming a field changes its key.
         */
        public ValueBean Value;
        public long LastUpdate;

        public ValueBean getValue() {
            return Value;
        }

        public void setValue(ValueBean Value) {
            this.Value = Value;
        }

        public long getLastUpdate() {
            return LastUpdate;
        }

        public void setLastUpdate(long LastUpdate) {
            this.LastUpdate = LastUpdate;
        }

        public static class ValueBean {

            /**
             * Snake-case names are kept as they stand for the same reason as Value and LastUpdate
             * above.
             */
            public String audio_codec;
            public String video_codec;

            public String getAudio_codec() {
                return audio_codec;
            }

            public void setAudio_codec(String audio_codec) {
                this.audio_codec = audio_codec;
            }

            public String getVideo_codec() {
                return video_codec;
            }

            public void setVideo_codec(String video_codec) {
                this.video_codec = video_codec;
            }
        }
    }

    public static class SysXp2pInfoBean {

        /**
         * Unlike DevInfoBean.Value, this Value is a plain string rather than a nested object.
         */
        public String Value;
        public long LastUpdate;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public long getLastUpdate() {
            return LastUpdate;
        }

        public void setLastUpdate(long LastUpdate) {
            this.LastUpdate = LastUpdate;
        }
    }
}
