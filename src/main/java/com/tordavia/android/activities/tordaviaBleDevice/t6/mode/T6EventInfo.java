/*
 * Holds one T6 device event as public fields with accessors; T6EventResInfo carries a list of
 * these, and each event can nest T6EventClearInfo records in subContent. The two classes share
 * most field names, but this one adds desc and subContent and stores toiletDetection as an int.
 * String getters map null to an empty string, except getFullMediaApi, and list getters map null to
 * a new empty list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance requires content, each subContent element and each
 * shitPictures element to be Serializable when non-null; T6EventClearInfo is declared
 * Serializable.
 */
public class T6EventInfo implements Serializable {
    public String petName;
    public int duration;
    public int eventType;
    public long deviceId;
    public String petId;
    public String eventId;
    public int storageSpace;
    public int media;
    public String mediaApi;
    public String fullMediaApi;
    public long timestamp;
    public int upload;
    public int toiletDetection;
    public T6ContentInfo content;
    public String preview;
    public long expire;
    public String aesKey;
    public long mark;
    /**
     * Nested records are full T6EventClearInfo objects, so a parent and each of its children carry
     * their own deviceId, eventId and timestamp fields.
     */
    public List<T6EventClearInfo> subContent;
    public List<ShitInfo> shitPictures;
    public int isNeedUploadVideo;
    public String desc;

    public List<ShitInfo> getShitPictures() {
        // A null field yields a fresh empty list that is dropped after the call, so callers that
        // want to add pictures must build a list and pass it to setShitPictures.
        return shitPictures == null ? new ArrayList<>() : shitPictures;
    }

    public String getFullMediaApi() {
        // Returns the field unchanged, so null is possible here even though getMediaApi never
        // returns null.
        return fullMediaApi;
    }

    public void setFullMediaApi(String fullMediaApi) {
        this.fullMediaApi = fullMediaApi;
    }

    public void setShitPictures(List<ShitInfo> shitPictures) {
        this.shitPictures = shitPictures;
    }

    public String getPetName() {
        return petName == null ? "" : petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns 0 when the field was never set, since an int field cannot be null.
     */
    public int getToiletDetection() {
        return toiletDetection;
    }

    public void setToiletDetection(int toiletDetection) {
        this.toiletDetection = toiletDetection;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T6ContentInfo getContent() {
        return content;
    }

    public void setContent(T6ContentInfo content) {
        this.content = content;
    }

    public String getPetId() {
        return petId == null ? "" : petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getAesKey() {
        return aesKey == null ? "" : aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getPreview() {
        return preview == null ? "" : preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public void setStorageSpace(int storageSpace) {
        this.storageSpace = storageSpace;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMediaApi() {
        return mediaApi == null ? "" : mediaApi;
    }

    public void setMediaApi(String mediaApi) {
        this.mediaApi = mediaApi;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public List<T6EventClearInfo> getSubContent() {
        // Same null handling as getShitPictures: an absent list reads as empty, and elements added
        // to that empty list are lost.
        return subContent == null ? new ArrayList<>() : subContent;
    }

    public void setSubContent(List<T6EventClearInfo> subContent) {
        this.subContent = subContent;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public int getIsNeedUploadVideo() {
        return isNeedUploadVideo;
    }

    public void setIsNeedUploadVideo(int isNeedUploadVideo) {
        this.isNeedUploadVideo = isNeedUploadVideo;
    }
}
