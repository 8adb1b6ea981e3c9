/*
 * Carries one video segment's preview, media endpoints, AES key, storage space, start time,
 * duration and expiry, and passes it between Android components as a Parcelable. An instance can
 * be built empty, copied from a D4shVideoRecord, or read from a Parcel. The Parcel constructor and
 * readFromParcel must read fields in exactly the order writeToParcel writes them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;

public class TordaviaVideoSegment implements Parcelable {
    public String preview;
    public String mediaApi;
    public String fullMediaApi;
    public String aesKey;
    public long expire;
    public int storageSpace;

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getPreview() {
        // Returns "" when preview is null; the other getters return their fields unchanged.
        return preview == null ?"" : preview;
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

    /**
     * Declared below the accessors; startTime is a long while duration is an int.
     */
    public long startTime;
    public int duration;

    public String getFullMediaApi() {
        return fullMediaApi;
    }

    public void setFullMediaApi(String fullMediaApi) {
        this.fullMediaApi = fullMediaApi;
    }

    public TordaviaVideoSegment(){
    }

    /**
     * Copies seven fields from the record; expire is not copied and stays 0. intValue turns the
     * start time into an int before it is widened into the long field.
     */
    public TordaviaVideoSegment(D4shVideoRecord dataBean){
        preview = dataBean.getPreview();
        mediaApi = dataBean.getMediaApi();
        fullMediaApi = dataBean.getFullMediaApi();
        aesKey = dataBean.getAesKey();
        storageSpace = dataBean.getStorageSpace();
        startTime = dataBean.getStartTime().intValue();
        duration = dataBean.getDuration();
    }

    public TordaviaVideoSegment(Parcel in) {
        preview = in.readString();
        mediaApi = in.readString();
        aesKey = in.readString();
        storageSpace = in.readInt();
        startTime = in.readLong();
        duration = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six fields in a fixed order: preview, mediaApi, aesKey, storageSpace, startTime,
        // duration. fullMediaApi and expire are not written, so after a round trip they read as
        // null and 0.
        dest.writeString(preview);
        dest.writeString(mediaApi);
        dest.writeString(aesKey);
        dest.writeInt(storageSpace);
        dest.writeLong(startTime);
        dest.writeInt(duration);
    }

    public static final Creator<TordaviaVideoSegment> CREATOR = new Creator<TordaviaVideoSegment>() {
        @Override
        public TordaviaVideoSegment createFromParcel(Parcel in) {
            return new TordaviaVideoSegment(in);
        }

        @Override
        public TordaviaVideoSegment[] newArray(int size) {
            return new TordaviaVideoSegment[size];
        }
    };

    /**
     * Fills an existing instance with the same six reads, in the same order, as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        preview = source.readString();
        mediaApi = source.readString();
        aesKey = source.readString();
        storageSpace = source.readInt();
        startTime = source.readLong();
        duration = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
