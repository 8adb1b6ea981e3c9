/*
 * Holds one serializable record with a pet name, several long and int timing values, media-related
 * strings, an event id, a pet id and a nested T6ContentInfo. Each value is reachable both as a
 * public field and through a getter and setter pair. The String getters for petName, aesKey,
 * preview, mediaApi, petId and eventId return an empty string instead of null, while direct field
 * reads and getContent can still yield null. Setters store values exactly as given with no range
 * or unit checks, so the meaning of the numbers rests entirely with the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

/**
 * Implements Serializable, so every field type, including T6ContentInfo, must itself be
 * serializable for Java serialization of this object to succeed without a
 * NotSerializableException.
 */
public class T6StatisticResInfo implements Serializable {
    public String petName;
    public long startTime;
    public int toiletTime;
    public long time;
    public long expire;
    public String aesKey;
    public String preview;
    public String mediaApi;
    public int duration;
    public String eventId;
    public String petId;
    /**
     * May be null; getContent returns it unchanged, so callers must check it before reading its
     * members.
     */
    public T6ContentInfo content;
    /**
     * Kept as an int rather than a boolean, so any value, not only 0 or 1, can be stored and is
     * returned unchanged by its getter.
     */
    public int isNeedUploadVideo;
    public long mark;
    public long timestamp;
    public int storageSpace;
    public int eventType;

    public String getPetName() {
        // Null is mapped to empty, so a record whose petName was never set yields "" and callers
        // can test isEmpty() without a null check; the field itself still holds null.
        return petName == null ? "" : petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getToiletTime() {
        return toiletTime;
    }

    public void setToiletTime(int toiletTime) {
        this.toiletTime = toiletTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getAesKey() {
        return aesKey == null ? "" : aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getPreview() {
        return preview == null ? "" : preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getMediaApi() {
        return mediaApi == null ? "" : mediaApi;
    }

    public void setMediaApi(String mediaApi) {
        this.mediaApi = mediaApi;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPetId() {
        return petId == null ? "" : petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public T6ContentInfo getContent() {
        return content;
    }

    public void setContent(T6ContentInfo content) {
        this.content = content;
    }

    public int getIsNeedUploadVideo() {
        return isNeedUploadVideo;
    }

    public void setIsNeedUploadVideo(int isNeedUploadVideo) {
        this.isNeedUploadVideo = isNeedUploadVideo;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public void setStorageSpace(int storageSpace) {
        this.storageSpace = storageSpace;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

}
