/*
 * Holds a nested record for one device as plain public fields with matching getters and setters.
 * Top-level values sit on the outer class, settings sit in SettingsBean, and state sits in
 * StateBean, which in turn holds a WifiBean. No method does more than read or write its own field,
 * so the field and its accessor always see the same value. Nothing is checked or defaulted beyond
 * Java's own defaults: an unfilled object has numeric fields at 0 and object fields at null, so
 * callers reading settings, state or state.wifi must handle null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.Author;

import java.util.List;

/**
 * Every field is public and mutable, and no constructor is declared, so the implicit no-argument
 * constructor is how one is created and every value starts at 0 or null until set.
 */
public class T3SignupStatusResult {

    /**
     * The Author is held by reference; getUser returns that same instance, so changes made through
     * it show on this object.
     */
    public Author user;
    public String createdAt;
    public String firmware;
    /**
     * hardware, id and shareOpen are primitive ints, so a value never assigned reads as 0 rather
     * than null and cannot be told apart from a real zero.
     */
    public int hardware;
    public int id;
    public String locale;
    public String mac;
    public String secret;
    /**
     * settings and state are separate objects that stay null until assigned, so a chained read
     * such as getState().getWifi().getSsid() needs a null check at each step.
     */
    public SettingsBean settings;
    public int shareOpen;
    public String signupAt;
    public String sn;
    public StateBean state;
    /**
     * timezone is a float, so it can carry fractional values that an int field would drop.
     */
    public float timezone;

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
     * Declared static, so a SettingsBean can be created and used without an outer
     * T3SignupStatusResult instance; its int fields start at 0 and its two lists at null.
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
         * The wildcard type means elements come out as Object and nothing but null can be added
         * through this reference, so callers must cast each element themselves.
         */
        public List<?> items;
        /**
         * Elements are boxed Integers, so a null element throws NullPointerException when unboxed
         * into an int.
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

        public List<Integer> getLightRange() {
            return lightRange;
        }

        public void setLightRange(List<Integer> lightRange) {
            this.lightRange = lightRange;
        }
    }

    /**
     * Static like SettingsBean; its int fields start at 0 and wifi starts at null.
     */
    public static class StateBean {
        public int ctrMode;
        public int ota;
        public int petIn;
        public int pim;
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
         * Static and nested inside StateBean, so it can be created on its own; its fields match
         * those of WifiInfo in the same package, but the two types are unrelated and values must
         * be copied between them by hand.
         */
        public static class WifiBean {
            public String bssid;
            /**
             * rsq is an int, so a reading that was never set appears as 0.
             */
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
