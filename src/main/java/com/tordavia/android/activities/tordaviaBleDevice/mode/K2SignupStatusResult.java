/*
 * Holds a device's signup status as nested plain objects: top-level identity fields, a StateBean
 * with a nested WifiBean for the current state, and a SettingsBean for configuration. Every field
 * is public and also has a getter and setter pair, so reading either way gives the same value. No
 * getter here applies a default, so String, object and list fields stay null when never set, while
 * int and float fields default to 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.Author;

import java.util.List;

/**
 * Top-level record; user points to an Author model from elsewhere in the app and is returned as
 * is.
 */
public class K2SignupStatusResult {

    public int id;
    /**
     * Stored as a float, so fractional values such as 5.5 can be held.
     */
    public float timezone;
    public String locale;
    public Author user;
    public int shareOpen;
    /**
     * sn, secret, mac and firmware are opaque strings here; nothing in this class parses or checks
     * them.
     */
    public String sn;
    public String secret;
    public StateBean state;
    public String firmware;
    public SettingsBean settings;
    public String mac;
    public int hardware;
    /**
     * signupAt and createdAt are kept as strings; no date parsing happens in this class.
     */
    public String signupAt;
    public String createdAt;

    /**
     * Getter and setter both use float, matching the field, so no rounding happens on the way
     * through.
     */
    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public Author getUser() {
        return user;
    }

    public void setUser(Author user) {
        this.user = user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Static nested class, so it can be created without an enclosing K2SignupStatusResult.
     */
    public static class StateBean {

        /**
         * workMode, workStat, petIn, ctrMode, pim and ota are plain ints; this class defines no
         * constants for their values and does not interpret them.
         */
        public int workMode;
        public int workStat;
        public int petIn;
        public int ctrMode;
        public int pim;
        public int ota;
        /**
         * Null unless set, so callers that read ssid or bssid must check it first.
         */
        public WifiBean wifi;

        public int getCtrMode() {
            return ctrMode;
        }

        public void setCtrMode(int ctrMode) {
            this.ctrMode = ctrMode;
        }

        public int getOta() {
            return ota;
        }

        public void setOta(int ota) {
            this.ota = ota;
        }

        public int getPetIn() {
            return petIn;
        }

        public void setPetIn(int petIn) {
            this.petIn = petIn;
        }

        public int getPim() {
            return pim;
        }

        public void setPim(int pim) {
            this.pim = pim;
        }

        public WifiBean getWifi() {
            return wifi;
        }

        public void setWifi(WifiBean wifi) {
            this.wifi = wifi;
        }

        public int getWorkMode() {
            return workMode;
        }

        public void setWorkMode(int workMode) {
            this.workMode = workMode;
        }

        public int getWorkStat() {
            return workStat;
        }

        public void setWorkStat(int workStat) {
            this.workStat = workStat;
        }

        /**
         * Static nested inside StateBean; rsq is an int and the two identifiers are strings, all
         * returned unchanged.
         */
        public static class WifiBean {

            public String bssid;
            public int rsq;
            public String ssid;

            public String getBssid() {
                return bssid;
            }

            public void setBssid(String bssid) {
                this.bssid = bssid;
            }

            public int getRsq() {
                return rsq;
            }

            public void setRsq(int rsq) {
                this.rsq = rsq;
            }

            public String getSsid() {
                return ssid;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }
        }
    }

    /**
     * Static nested settings snapshot; its int flags are passed through without any range checks.
     */
    public static class SettingsBean {

        public int addSandNotify;
        public int autoWorkTime;
        public int lightMode;
        public int litterFullNotify;
        public int manualLock;
        public int petInNotify;
        public int removeSandNotify;
        public int sandType;
        /**
         * Declared with a wildcard element type, so callers get no typed elements and must cast
         * whatever they read.
         */
        public List<?> items;
        /**
         * No length is enforced here, whereas K2Settings.save reads indices 0 and 1 of its own
         * lightRange.
         */
        public List<Integer> lightRange;

        public int getAddSandNotify() {
            return addSandNotify;
        }

        public void setAddSandNotify(int addSandNotify) {
            this.addSandNotify = addSandNotify;
        }

        public int getAutoWorkTime() {
            return autoWorkTime;
        }

        public void setAutoWorkTime(int autoWorkTime) {
            this.autoWorkTime = autoWorkTime;
        }

        public int getLightMode() {
            return lightMode;
        }

        public void setLightMode(int lightMode) {
            this.lightMode = lightMode;
        }

        public int getLitterFullNotify() {
            return litterFullNotify;
        }

        public void setLitterFullNotify(int litterFullNotify) {
            this.litterFullNotify = litterFullNotify;
        }

        public int getManualLock() {
            return manualLock;
        }

        public void setManualLock(int manualLock) {
            this.manualLock = manualLock;
        }

        public int getPetInNotify() {
            return petInNotify;
        }

        public void setPetInNotify(int petInNotify) {
            this.petInNotify = petInNotify;
        }

        public int getRemoveSandNotify() {
            return removeSandNotify;
        }

        public void setRemoveSandNotify(int removeSandNotify) {
            this.removeSandNotify = removeSandNotify;
        }

        public int getSandType() {
            return sandType;
        }

        public void setSandType(int sandType) {
            this.sandType = sandType;
        }

        /**
         * Returns the same list instance the field holds, so changes made through it show in this
         * object.
         */
        public List<?> getItems() {
            return items;
        }

        public void setItems(List<?> items) {
            this.items = items;
        }

        public List<Integer> getLightRange() {
            return lightRange;
        }

        public void setLightRange(List<Integer> lightRange) {
            this.lightRange = lightRange;
        }
    }
}
