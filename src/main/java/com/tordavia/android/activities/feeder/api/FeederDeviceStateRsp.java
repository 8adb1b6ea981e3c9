/*
 * Describes one device state report: a FeederDeviceStateResult with integer status fields, error
 * text and a nested WifiBean. Both nested classes are static, so they can be built on their own
 * and then attached through setResult and setWifi. Getters return fields as stored, and no range
 * checks are applied to any value.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class FeederDeviceStateRsp extends BaseRsp {

    public void setResult(FeederDeviceStateResult result) {
        this.result = result;
    }

    public FeederDeviceStateResult getResult() {
        return result;
    }

    public FeederDeviceStateResult result;

    public static class FeederDeviceStateResult {

        public int overall;
        public int desiccantLeftDays;
        /**
         * Starts as an empty string rather than null, so string methods work on it before any set;
         * setErrorMsg(null) can still store null.
         */
        public String errorMsg = "";
        /**
         * Null until set; overall, pim and percent default to 0, which cannot be told apart from a
         * reported zero.
         */
        public WifiBean wifi;
        public int pim;
        /**
         * Same empty-string default as errorMsg, with the same exception for an explicit null
         * passed to the setter.
         */
        public String errorCode = "";
        public int percent;

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getDesiccantLeftDays() {
            return desiccantLeftDays;
        }

        public void setDesiccantLeftDays(int desiccantLeftDays) {
            this.desiccantLeftDays = desiccantLeftDays;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public WifiBean getWifi() {
            return wifi;
        }

        public void setWifi(WifiBean wifi) {
            this.wifi = wifi;
        }

        public void setPim(int pim) {
            this.pim = pim;
        }

        public int getPim() {
            return pim;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }

    /**
     * Static nested holder for network identifiers; bssid and ssid default to null and rsq to 0.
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
