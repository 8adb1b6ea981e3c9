/*
 * A message is built with one of two constructors and read through getters. Its nested PayloadBean
 * fills both directions. Every payload field except ssid has only a setter or only a getter.
 * Setter-only fields carry values sent to the device, and getter-only fields carry values read
 * back from it. Those fields get their values without any setter or constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * A custom message exchanged with a device over Blufi during network setup, sent and read as JSON:
 * the operation code and its payload (Wi-Fi to join, servers, time zone and language going to the
 * device; its id, sn, macs, network and state coming back).
 */
public class BlufiBLEData {

    private int operation;
    private PayloadBean payload;

    /**
     * Leaves payload null, for operations that carry no data; getPayload then returns null, so
     * readers must check it before use.
     */
    public BlufiBLEData(int operation) {
        this.operation = operation;
    }

    public BlufiBLEData(int operation, PayloadBean payload) {
        this.operation = operation;
        this.payload = payload;
    }

    public int getOperation() {
        return operation;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    /**
     * One bean for both directions: a message to the device fills some fields and one from it
     * fills others, so most fields stay unset in any given message.
     */
    public static class PayloadBean {

        private String ssid;
        private String pwd;
        private String bssid;
        private int hide;
        private String server;
        /**
         * The setter stores the caller's list itself, so later changes to that list show in this
         * payload.
         */
        private List<String> apiServers;
        private List<String> ipServers;
        private String timezone;
        private String locale;
        private String language;
        /**
         * A primitive, so a reply without a state reads as 0 and can't be told apart from a real
         * 0.
         */
        private int state;
        private String id;
        private String sn;
        private String mac;
        private String blemac;
        private String hardware;
        private String ip;
        /**
         * Boxed, unlike the other numbers, so a missing value stays null instead of 0; callers
         * must check for null before unboxing.
         */
        private Integer rsq;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getBssid() {
            return bssid;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public void setApiServers(List<String> apiServers) {
            this.apiServers = apiServers;
        }

        public void setIpServers(List<String> ipServers) {
            this.ipServers = ipServers;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getMac() {
            return mac;
        }

        public String getBlemac() {
            return blemac;
        }

        public String getHardware() {
            return hardware;
        }

        public String getIp() {
            return ip;
        }

        public Integer getRsq() {
            return rsq;
        }
    }
}
