/*
 * Holds a device's sign-up and status reply as plain data, with no logic beyond getters and
 * setters that return and store the same references. The top level carries device identity fields,
 * the owning user and a timezone. It nests a SettingsBean for configuration values and a StateBean
 * for runtime state, and the StateBean nests a WifiBean for network details. Unlike T4Settings, it
 * does not extend SugarRecord, so nothing here is persisted or converted: lists and nested objects
 * stay exactly as they were set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.android.model.Author;

import java.util.List;

/**
 * Every field is public as well as exposed through accessors, so callers can bypass the setters,
 * which add no checks anyway.
 */
public class T4SignupStatusResult {

    public String createdAt;
    public String firmware;
    /**
     * hardware is an int while firmware is a String, so the two cannot be compared directly.
     */
    public int hardware;
    public int id;
    public String locale;
    public String mac;
    public String secret;
    /**
     * Both nested beans stay null until they are set, and the getters return them without
     * defaulting, so callers must check for null before drilling into settings or state.
     */
    public SettingsBean settings;
    public int shareOpen;
    public String signupAt;
    public String sn;
    public StateBean state;
    /**
     * A float, so values that are not whole numbers can be held.
     */
    public float timezone;
    public Author user;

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

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * Configuration snapshot nested in the reply. Its fields are simple ints and lists with no
     * defaults, and it is independent of the persisted T4Settings record.
     */
    public static class SettingsBean {
        /**
         * addSandNotify : 1
         * autoWorkTime : 15
         * items : []
         * lightMode : 0
         * lightRange : [10,1]
         * litterFullNotify : 1
         * manualLock : 0
         * petInNotify : 1
         * removeSandNotify : 1
         * sandType : 0
         */

        public int addSandNotify;
        public int autoWorkTime;
        public int lightMode;
        public int litterFullNotify;
        public int manualLock;
        public int petInNotify;
        public int removeSandNotify;
        public int sandType;
        /**
         * A wildcard list, so elements come back as Object and a caller must know their real type
         * before casting.
         */
        public List<?> items;
        /**
         * Kept as given, with no two-entry rule or null-to-0 default, unlike
         * T4Settings.getLightRange. Callers must handle null or short lists themselves.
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

        public List<?> getItems() {
            return items;
        }

        public void setItems(List<?> items) {
            this.items = items;
        }

        /**
         * Returns the stored reference, so changes to the returned list also change this bean.
         */
        public List<Integer> getLightRange() {
            return lightRange;
        }

        public void setLightRange(List<Integer> lightRange) {
            this.lightRange = lightRange;
        }
    }

    /**
     * Runtime state nested in the reply. All of its fields are ints except the nested WifiBean.
     */
    public static class StateBean {

        public int ctrMode;
        public int ota;
        public int petIn;
        public int pim;
        /**
         * Null unless set, and getWifi returns it as is.
         */
        public WifiBean wifi;
        public int workMode;
        public int workStat;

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
         * Innermost holder, with two String fields and one int. No parsing or validation is
         * applied to any of them.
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
}
