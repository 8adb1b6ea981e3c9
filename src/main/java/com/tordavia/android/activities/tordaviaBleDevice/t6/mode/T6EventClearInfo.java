/*
 * Holds one sub-event record of a T6 device event as plain public fields with accessors, and is
 * the element type of the subContent list in T6EventInfo. Most String getters (petId, eventId,
 * aesKey, shitAesKey, mediaApi, preview, toiletDetection) turn null into an empty string, but
 * getPetName and getFullMediaApi return the raw field, so callers of those two must handle null.
 * The fields are public, so code that reads them directly instead of through the getters can still
 * see nulls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance requires content and each element of shitPictures to be
 * Serializable when they are non-null; otherwise writing it throws NotSerializableException.
 */
public class T6EventClearInfo implements Serializable {
    public String petName;
    public int duration ;
    public int eventType;
    public long deviceId;
    public String petId;
    public String eventId;
    public int storageSpace;
    public String shitAesKey;
    public String mediaApi;
    public String fullMediaApi;
    public int media;
    public long timestamp;
    public int upload;
    /**
     * Stored as a String here, whereas T6EventInfo keeps a field of the same name as an int, so
     * values cannot be copied between the two classes without conversion.
     */
    public String toiletDetection;
    public T6ContentInfo content;
    public String preview ;
    public long expire ;
    public String aesKey;
    public long mark;
    public List<ShitInfo> shitPictures;
    public int isNeedUploadVideo;

    public String getPetName() {
        // Returns the raw field, which may be null, unlike T6EventInfo.getPetName, which maps null
        // to an empty string.
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public List<ShitInfo> getShitPictures() {
        // On null this returns a new empty list that is not stored back, so adding to the result
        // changes nothing until setShitPictures is called; a non-null field is returned as the
        // same list, so edits to it do change this object.
        return shitPictures == null ? new ArrayList<>() : shitPictures;
    }

    public String getFullMediaApi() {
        // Unlike getMediaApi, no null-to-empty mapping is applied, so this can return null.
        return fullMediaApi;
    }

    public void setFullMediaApi(String fullMediaApi) {
        this.fullMediaApi = fullMediaApi;
    }

    public void setShitPictures(List<ShitInfo> shitPictures) {
        this.shitPictures = shitPictures;
    }

    public String getToiletDetection() {
        return toiletDetection == null ? "" : toiletDetection;
    }

    public void setToiletDetection(String toiletDetection) {
        this.toiletDetection = toiletDetection;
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

    public String getShitAesKey() {
        return shitAesKey == null ? "" : shitAesKey;
    }

    public void setShitAesKey(String shitAesKey) {
        this.shitAesKey = shitAesKey;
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

    public int getIsNeedUploadVideo() {
        return isNeedUploadVideo;
    }

    public void setIsNeedUploadVideo(int isNeedUploadVideo) {
        this.isNeedUploadVideo = isNeedUploadVideo;
    }
}
