/*
 * Holds one video record of a device event as a Serializable set of public fields, each with a
 * plain getter and setter. Records are built through the overloaded constructors or the static
 * createByFeedRecord, createByEatRecord and createByEatCompareRecord factories, which only forward
 * their arguments to a matching constructor. Each build path fills its own subset of fields and
 * leaves the rest at the Java default or the field initializer: isNeedUploadVideo and eatVideo are
 * 1, eatEndTime is -1 and chooseImagePosition is 0. Single-clip paths fill preview, aesKey,
 * mediaApi and expire, while the compare path fills only the numbered preview1/2, aesKey1/2 and
 * expire1/2 slots. No member validates arguments or cross-checks fields, so which fields hold data
 * depends on the factory or constructor that made the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import java.io.Serializable;

/**
 * Every field type here is a primitive, a boxed number or a String, all serializable, so Java
 * serialization can write a whole record without extra handling.
 */
public class D4shVideoRecord implements Serializable {

    /**
     * Starts at 1 and changes only through a constructor or factory that takes an
     * isNeedUploadVideo argument, or through the setter; every other build path yields 1.
     */
    public int isNeedUploadVideo = 1;

    /**
     * Stays null unless the petId constructor, its createByEatRecord factory or setPetId assigns
     * it.
     */
    public String petId ;

    public long deviceId ;
    public String preview ;
    /**
     * Left null by every constructor without an aesKey parameter, so a record from those paths
     * carries no key.
     */
    public String aesKey;
    public String mediaApi ;

    /**
     * Boxed, so it can hold null; getStartTime returns that null as is, and unboxing it into an
     * int throws NullPointerException.
     */
    public Integer startTime ;
    /**
     * Primitive while startTime is boxed: constructors taking an Integer endTime unbox it on
     * assignment, so a null argument there throws NullPointerException and a record never holds a
     * null endTime.
     */
    public int endTime ;
    /**
     * Boxed and may be null; the compare constructor stores the item's eat end time here rather
     * than in eatEndTime.
     */
    public Long timestamp ;

    public String eventId ;

    public int typeImageResId ;
    public String recordTitle ;
    public String recordTime ;

    /**
     * Starts at 1 and no constructor assigns it, so only setEatVideo or a direct field write
     * changes it.
     */
    public int eatVideo = 1;
    public int recordType ;
    /**
     * Stays 0 unless a constructor with an expire argument or the setter sets it; the compare path
     * sets expire1 and expire2 instead and leaves this at 0.
     */
    public long expire;
    public String fullMediaApi;

    /**
     * Boxed, so it stays null rather than false unless the feedSuccess constructor or the setter
     * assigns it; testing it directly in a condition while null throws NullPointerException.
     */
    public Boolean feedSuccess;

    public int duration;

    public int storageSpace;

    /**
     * The -1 initializer remains on every path without an eatEndTime argument, including the
     * compare constructor; for example, a record from createByFeedRecord returns -1 from
     * getEatEndTime.
     */
    public long eatEndTime = -1;

    /**
     * Stays 0 unless a constructor or factory with a mark argument, or the setter, sets it.
     */
    public long mark;

    /**
     * The numbered preview, aesKey and expire fields form two parallel slots; only the compare
     * constructor or the setters fill them, and single-clip paths leave them null or 0.
     */
    public String preview1;
    public String aesKey1;

    /**
     * Defaults to 0; only the compare constructor and the setter assign it, storing the caller's
     * value without a range check.
     */
    public int chooseImagePosition = 0;
    public String preview2;
    public long expire1;
    public long expire2;
    public String aesKey2;

    /**
     * Leaves every field at its initializer or Java default, for callers that fill the record
     * through setters or the public fields.
     */
    public D4shVideoRecord() {
    }

    /**
     * Sets the shared core of eleven fields; aesKey, petId, expire, mark, duration and
     * storageSpace stay null or 0, and eatEndTime stays -1.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
    }

    /**
     * Core fields plus expire; mark, duration and storageSpace stay 0.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
    }

    /**
     * The only constructor that sets feedSuccess; because the last parameter is a Boolean, passing
     * null there selects this overload over the one ending in a long mark.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, Boolean feedSuccess) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.feedSuccess = feedSuccess;
    }

    /**
     * Core fields plus expire and mark, with no aesKey; an int literal as the last argument widens
     * to long and selects this overload.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, long mark) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.mark = mark;
    }

    /**
     * Core fields plus expire, duration and storageSpace; mark stays 0 and eatEndTime stays -1.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
    }


    /**
     * Full eat-style field set with no isNeedUploadVideo or aesKey parameter, so isNeedUploadVideo
     * stays 1 and aesKey stays null.
     */
    public D4shVideoRecord(long deviceId, String preview, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
    }

    /**
     * Same field set as the previous form with isNeedUploadVideo first; the createByEatRecord
     * overload that takes neither aesKey nor fullMediaApi builds through here.
     */
    public D4shVideoRecord(int isNeedUploadVideo, long deviceId, String preview, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        this.isNeedUploadVideo = isNeedUploadVideo;
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
    }

    /**
     * Adds fullMediaApi to the previous form, still with no aesKey; the factory whose comment says
     * unencrypted builds through here.
     */
    public D4shVideoRecord(int isNeedUploadVideo, long deviceId, String preview, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark, String fullMediaApi) {
        this.isNeedUploadVideo = isNeedUploadVideo;
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
        this.fullMediaApi = fullMediaApi;
    }

    /**
     * Places aesKey between preview and mediaApi; all three are Strings, so arguments given in the
     * wrong order still compile and land in the wrong fields.
     */
    public D4shVideoRecord(int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        this.isNeedUploadVideo = isNeedUploadVideo;
        this.deviceId = deviceId;
        this.preview = preview;
        this.aesKey = aesKey;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
    }

    /**
     * Widest aesKey form, adding fullMediaApi; its assignment order differs from the other
     * constructors but has no effect, since each statement writes a separate field.
     */
    public D4shVideoRecord(int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark, String fullMediaApi) {
        this.isNeedUploadVideo = isNeedUploadVideo;
        this.aesKey = aesKey;
        this.deviceId = deviceId;
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
        this.fullMediaApi = fullMediaApi;
    }

    /**
     * Feed-style form with aesKey, expire and mark but no duration, storageSpace or eatEndTime;
     * createByFeedRecord builds through here.
     */
    public D4shVideoRecord(long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, long mark) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.aesKey = aesKey;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.mark = mark;
    }

    /**
     * Eat-style form with aesKey but no isNeedUploadVideo parameter, so that field stays 1; the
     * first createByEatRecord overload builds through here.
     */
    public D4shVideoRecord(long deviceId, String preview, String aesKey, String mediaApi, Integer startTime,
                           Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle,
                           String recordTime, int recordType, long expire, int duration, int storageSpace,
                           long eatEndTime, long mark) {
        this.deviceId = deviceId;
        this.preview = preview;
        this.aesKey = aesKey;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;
    }


    /**
     * Copies one compare item's two slots; itemsBean must be non-null because its getters are
     * called directly. preview, aesKey, mediaApi and expire stay null or 0, and the item's eat end
     * time goes into timestamp, so eatEndTime keeps -1.
     */
    public D4shVideoRecord(D4shDailyFeeds.CompareBean.ItemsBeanX itemsBean, long deviceId, int chooseImagePosition, int recordType) {
        this.deviceId = deviceId;
        this.preview1 = itemsBean.getPreview1();
        this.preview2 = itemsBean.getPreview2();
        this.aesKey1 = itemsBean.getAesKey1();
        this.aesKey2 = itemsBean.getAesKey2();
        this.endTime = itemsBean.getEndTime();
        this.timestamp = itemsBean.getEatEndTime();
        this.startTime = itemsBean.getStartTime();
        this.eventId = itemsBean.getEventId();
        this.chooseImagePosition = chooseImagePosition;

        this.expire1 = itemsBean.getExpire1();
        this.expire2 = itemsBean.getExpire2();

        this.recordType = recordType;
    }

    /**
     * The only constructor that sets petId; otherwise it fills the same fields as the aesKey
     * eat-style form with isNeedUploadVideo.
     */
    public D4shVideoRecord(String petId, int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi,
                           Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire,
                           int duration, int storageSpace, long eatEndTime, long mark) {
        this.isNeedUploadVideo = isNeedUploadVideo;
        this.petId = petId;
        this.deviceId = deviceId;
        this.preview = preview;
        this.aesKey = aesKey;
        this.mediaApi = mediaApi;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.typeImageResId = typeImageResId;
        this.recordTitle = recordTitle;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.expire = expire;
        this.duration = duration;
        this.storageSpace = storageSpace;
        this.eatEndTime = eatEndTime;
        this.mark = mark;

    }

    public String getPreview1() {
        return preview1;
    }

    public void setPreview1(String preview1) {
        this.preview1 = preview1;
    }

    public String getAesKey1() {
        return aesKey1;
    }

    public void setAesKey1(String aesKey1) {
        this.aesKey1 = aesKey1;
    }

    public int getChooseImagePosition() {
        return chooseImagePosition;
    }

    public void setChooseImagePosition(int chooseImagePosition) {
        this.chooseImagePosition = chooseImagePosition;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public long getExpire1() {
        return expire1;
    }

    public void setExpire1(long expire1) {
        this.expire1 = expire1;
    }

    public String getPreview2() {
        return preview2;
    }

    public void setPreview2(String preview2) {
        this.preview2 = preview2;
    }

    public long getExpire2() {
        return expire2;
    }

    public void setExpire2(long expire2) {
        this.expire2 = expire2;
    }

    public String getAesKey2() {
        return aesKey2;
    }

    public void setAesKey2(String aesKey2) {
        this.aesKey2 = aesKey2;
    }

    public int getEatVideo() {
        return eatVideo;
    }

    public void setEatVideo(int eatVideo) {
        this.eatVideo = eatVideo;
    }

    public String getFullMediaApi() {
        return fullMediaApi;
    }

    public void setFullMediaApi(String fullMediaApi) {
        this.fullMediaApi = fullMediaApi;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public int getIsNeedUploadVideo() {
        return isNeedUploadVideo;
    }

    public void setIsNeedUploadVideo(int isNeedUploadVideo) {
        this.isNeedUploadVideo = isNeedUploadVideo;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getMediaApi() {
        return mediaApi;
    }

    public void setMediaApi(String mediaApi) {
        this.mediaApi = mediaApi;
    }

    /**
     * May return null, and assigning the result to an int throws NullPointerException.
     */
    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * May return null, including on compare records whose item supplied no eat end time.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Maps a null eventId to an empty string, so callers can compare or concatenate the result
     * without a null check; the public field itself can still be null.
     */
    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getTypeImageResId() {
        return typeImageResId;
    }

    public void setTypeImageResId(int typeImageResId) {
        this.typeImageResId = typeImageResId;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public Boolean getFeedSuccess() {
        return feedSuccess;
    }

    public void setFeedSuccess(Boolean feedSuccess) {
        this.feedSuccess = feedSuccess;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public void setStorageSpace(int storageSpace) {
        this.storageSpace = storageSpace;
    }

    /**
     * Returns -1 on every record built by a path without an eatEndTime argument.
     */
    public long getEatEndTime() {
        return eatEndTime;
    }

    public void setEatEndTime(long eatEndTime) {
        this.eatEndTime = eatEndTime;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    /**
     * 创建投喂的记录
     */
    public static D4shVideoRecord createByFeedRecord(long deviceId, String aesKey, String preview, String mediaApi, Integer startTime, int endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, long mark) {
        // The factory takes aesKey before preview, but the constructor takes preview before
        // aesKey; this call swaps them back so each value reaches its own field.
        return new D4shVideoRecord(deviceId, preview, aesKey, mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, mark);
    }

    /**
     * 创建吃的记录
     */
    public static D4shVideoRecord createByEatRecord(long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        // Forwards its arguments in the same order, so isNeedUploadVideo stays 1 and petId stays
        // null.
        return new D4shVideoRecord(deviceId, preview, aesKey, mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark);
    }

    /**
     * No aesKey parameter, so the resulting record's aesKey stays null while every other eat-style
     * field is set.
     */
    public static D4shVideoRecord createByEatRecord(int isNeedUploadVideo, long deviceId, String preview, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        return new D4shVideoRecord(isNeedUploadVideo,deviceId, preview, mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark);
    }

    /**
     * Same as the previous overload but also stores aesKey.
     */
    public static D4shVideoRecord createByEatRecord(int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        return new D4shVideoRecord(isNeedUploadVideo,deviceId, preview, aesKey,mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark);
    }

    /**
     * The only factory that sets petId.
     */
    public static D4shVideoRecord createByEatRecord(String petId, int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark) {
        return new D4shVideoRecord(petId, isNeedUploadVideo,deviceId, preview, aesKey,mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark);
    }


    /**
     * 未加密
     */
    public static D4shVideoRecord createByEatRecord(int isNeedUploadVideo, long deviceId, String preview, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark, String fullMediaApi) {
        // Leaves aesKey null and sets fullMediaApi.
        return new D4shVideoRecord(isNeedUploadVideo,deviceId, preview, mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark, fullMediaApi);
    }

    /**
     * Sets both aesKey and fullMediaApi, filling the most single-clip fields of any factory.
     */
    public static D4shVideoRecord createByEatRecord(int isNeedUploadVideo, long deviceId, String preview, String aesKey, String mediaApi, Integer startTime, Integer endTime, Long timestamp, String eventId, int typeImageResId, String recordTitle, String recordTime, int recordType, long expire, int duration, int storageSpace, long eatEndTime, long mark, String fullMediaApi) {
        return new D4shVideoRecord(isNeedUploadVideo, deviceId, preview, aesKey,mediaApi, startTime, endTime, timestamp, eventId, typeImageResId, recordTitle, recordTime, recordType, expire, duration, storageSpace, eatEndTime, mark, fullMediaApi);
    }


    /**
     * Takes deviceId first while the constructor takes the item first; it only reorders the
     * arguments and forwards them unchanged.
     */
    public static D4shVideoRecord createByEatCompareRecord(long deviceId, D4shDailyFeeds.CompareBean.ItemsBeanX itemsBean, int chooseImagePosition, int recordType) {
        return new D4shVideoRecord(itemsBean, deviceId, chooseImagePosition, recordType);
    }

}
