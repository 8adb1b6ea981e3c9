/*
 * Serializable bundle of the app-side user id, a token and the per-device RtmInfo list; the
 * getters substitute "" for null strings.
 */
package com.tordavia.android.media.video.rtmUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RtmListInfo implements Serializable {
    /** App端userId */
    public String appRtmUserId;
    /** RTM Token */
    public String rtmToken;

    public List<RtmInfo> deviceRtmInfo;

    public String getAppRtmUserId() {
        return appRtmUserId == null ? "" : appRtmUserId;
    }

    public void setAppRtmUserId(String appRtmUserId) {
        this.appRtmUserId = appRtmUserId;
    }

    public String getRtmToken() {
        return rtmToken == null ? "" : rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public List<RtmInfo> getDeviceRtmInfo() {
        // When the list is unset, a fresh empty list is returned but not stored, so items added to
        // it are lost; use setDeviceRtmInfo to attach a list.
        return deviceRtmInfo == null ? new ArrayList<>() : deviceRtmInfo;
    }

    public void setDeviceRtmInfo(List<RtmInfo> deviceRtmInfo) {
        this.deviceRtmInfo = deviceRtmInfo;
    }
}
