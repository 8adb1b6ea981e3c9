/*
 * Serializable, mutable value object whose public fields are each also reachable through a getter
 * and setter. Being Serializable, it can travel as one value in a Bundle or Intent extra. Only
 * getRa adds logic of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.vlog.mode;

import java.io.Serializable;

public class VlogM3U8Mode implements Serializable {
    public String tsId;
    public int storageSpace; //存储空间
    public long startTime;
    public int duration;
    public String aesKey;
    public String mediaApi;
    public long eventTime; //事件时间
    public String ra;

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public void setStorageSpace(int storageSpace) {
        this.storageSpace = storageSpace;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMediaApi(String mediaApi) {
        this.mediaApi = mediaApi;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getMediaApi() {
        return mediaApi;
    }

    /**
     * Unlike the other getters, this turns a null ra into an empty string, so callers can append
     * or compare it without a null check; the field itself stays null.
     */
    public String getRa() {
        return ra == null ? "" : ra;
    }

    public void setRa(String ra) {
        this.ra = ra;
    }
}
