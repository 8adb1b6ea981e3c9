/*
 * Plain holder that Gson fills from a device signup-status response, with no persistence and no
 * logic beyond accessors. Its top-level fields share names with D4Record's, but some types differ:
 * id is an int, user is an Author, and settings and state are the nested SettingsBean and
 * StateBean. Those nested beans, along with the innermost WifiBean, are also data only, with a
 * getter and setter per field. Nothing in this class converts itself into a D4Record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.tordavia.android.model.Author;

import java.util.List;

public class D4SignupStatusResult {

    public String createdAt;
    public String firmware;
    public int hardware;
    /**
     * An int here, while D4Record keeps the device id as a long read from the same JSON key "id".
     */
    public int id;
    public String locale;
    public String mac;
    public String secret;
    public SettingsBean settings;
    /**
     * Kept as a raw int; D4Record.isShareOpen treats only 1 as open.
     */
    public int shareOpen;
    public String signupAt;
    public String sn;
    public StateBean state;
    /**
     * The same float hour offset that D4Record.getActualTimeZone turns into milliseconds.
     */
    public float timezone;
    /**
     * An Author, where D4Record holds a UserBean for its user field.
     */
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
     * Its fields differ from D4Settings, so this bean does not map field for field onto that
     * record.
     */
    public static class SettingsBean {

        public int addSandNotify;

        public int autoWorkTime;

        /**
         * Declared with a wildcard, so Gson fills it with generic values: maps for JSON objects
         * and Doubles for numbers.
         */
        public List<?> items;
        public int lightMode;
        /**
         * Integers here, while D4Settings keeps its light range as two index strings.
         */
        public List<Integer> lightRange;
        public int litterFullNotify;
        public int manualLock;
        public int petInNotify;
        public int removeSandNotify;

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

        public int sandType;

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

        public List<Integer> getLightRange() {
            return lightRange;
        }

        public void setLightRange(List<Integer> lightRange) {
            this.lightRange = lightRange;
        }
    }

    /**
     * Holds the reported device state, its fields read and written only through plain accessors.
     */
    public static class StateBean {

        public int ctrMode;
        public int ota;
        public int petIn;
        public int pim;
        /**
         * Refers to the nested StateBean.WifiBean, not com.tordavia.android.model.WifiBean used by
         * D4Record.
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
         * Holds the same three values, bssid, rsq and ssid, that D4Record's wifi setters write to
         * the model WifiBean.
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
