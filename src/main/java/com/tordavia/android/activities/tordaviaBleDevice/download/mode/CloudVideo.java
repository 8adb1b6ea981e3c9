/*
 * Parcelable description of one video to download. Most constructors default format to M3U8. The
 * constructor with a FileFormat argument stores it as given, and the Parcel constructor restores
 * whatever was written. writeToParcel writes fields in a fixed order. readFromParcel and the
 * Parcel constructor must read them back in exactly that order, so all three change together. The
 * enum is stored by ordinal, with -1 meaning null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudVideo implements Parcelable {
    public int deviceType;
    public String preview;
    public String mediaApi;
    public int storageSpace;
    public long startTime;
    public int duration;
    public int type;
    public String aesKey;
    public int downloadVideoType;
    public int ignoreMobileNetworkWarn; //标记忽略移动网络下载 提示

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public int getDownloadVideoType() {
        return downloadVideoType;
    }

    public void setDownloadVideoType(int downloadVideoType) {
        this.downloadVideoType = downloadVideoType;
    }

    /**
     * Can be null when set that way through setFormat or the FileFormat constructor, or when
     * restored from a parcel value of -1.
     */
    public FileFormat format;

    public enum FileFormat{
        MP4,M3U8
    }

    /**
     * Only format gets a value here. The numeric fields stay 0 and the strings stay null.
     */
    public CloudVideo(){
        this.format = FileFormat.M3U8; //默认走m3u8
    }

    /**
     * ignoreMobileNetworkWarn is not a parameter here and stays 0.
     */
    public CloudVideo(int deviceType,String preview, String aesKey, String mediaApi, int storageSpace, long startTime, int duration, int type, int downloadVideoType) {
        this.preview = preview;
        this.aesKey = aesKey;
        this.mediaApi = mediaApi;
        this.storageSpace = storageSpace;
        this.startTime = startTime;
        this.duration = duration;
        this.type = type;
        this.deviceType = deviceType;
        this.downloadVideoType = downloadVideoType;
        this.format = FileFormat.M3U8; //默认走m3u8
    }

    /**
     * Uses fileFormat as passed, null included. aesKey stays null and ignoreMobileNetworkWarn
     * stays 0.
     */
    public CloudVideo(String preview,String mediaApi, int storageSpace, long startTime, int duration,int type, int downloadVideoType,FileFormat fileFormat,int deviceType){
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.storageSpace = storageSpace;
        this.startTime = startTime;
        this.duration = duration;
        this.type = type;
        this.format = fileFormat;
        this.deviceType = deviceType;
        this.downloadVideoType = downloadVideoType;
    }

    /**
     * The only constructor besides the Parcel one that sets ignoreMobileNetworkWarn.
     */
    public CloudVideo(String preview,String aesKey,String mediaApi, int storageSpace, long startTime, int duration,int type,int downloadVideoType,int ignoreMobileNetworkWarn,int deviceType){
        this.format = FileFormat.M3U8;//默认走m3u8 下载
        this.preview = preview;
        this.mediaApi = mediaApi;
        this.aesKey = aesKey;
        this.storageSpace = storageSpace;
        this.startTime = startTime;
        this.duration = duration;
        this.type = type;
        this.ignoreMobileNetworkWarn = ignoreMobileNetworkWarn;
        this.deviceType = deviceType;
        this.downloadVideoType = downloadVideoType;
    }

    public FileFormat getFormat() {
        return format;
    }

    public void setFormat(FileFormat format) {
        this.format = format;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getIgnoreMobileNetworkWarn() {
        return ignoreMobileNetworkWarn;
    }

    public void setIgnoreMobileNetworkWarn(int ignoreMobileNetworkWarn) {
        this.ignoreMobileNetworkWarn = ignoreMobileNetworkWarn;
    }

    /**
     * flags is not used. Field order here is the wire format that readFromParcel and
     * CloudVideo(Parcel) depend on. Inserting or reordering a write without matching the reads
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest,  int flags) {
        dest.writeString(preview);
        dest.writeString(aesKey);
        dest.writeString(mediaApi);
        dest.writeInt(storageSpace);
        dest.writeLong(startTime);
        dest.writeInt(duration);
        dest.writeInt(deviceType);
        dest.writeInt(type);
        dest.writeInt(downloadVideoType);
        dest.writeInt(ignoreMobileNetworkWarn);
        // The ordinal follows declaration order, so MP4 is written as 0, M3U8 as 1, and null as
        // -1. Reordering the enum constants changes what stored parcels mean.
        dest.writeInt(format == null ? -1 : format.ordinal());
    }


    /**
     * Overwrites every field of this existing instance, in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        preview = source.readString();
        aesKey = source.readString();
        mediaApi = source.readString();
        storageSpace = source.readInt();
        startTime = source.readLong();
        duration = source.readInt();
        deviceType = source.readInt();
        type = source.readInt();
        downloadVideoType = source.readInt();
        ignoreMobileNetworkWarn = source.readInt();
        int tmpFormat = source.readInt();
        // -1 becomes null. Any other value indexes values(): 1 gives values()[1], which is M3U8.
        // Values outside the enum range throw.
        format = tmpFormat == -1 ? null : FileFormat.values()[tmpFormat];
    }

    /**
     * Repeats readFromParcel's body for CREATOR. Unlike the other constructors, it does not
     * default format to M3U8, so a written -1 comes back as null.
     */
    public CloudVideo(Parcel in) {
        preview = in.readString();
        aesKey = in.readString();
        mediaApi = in.readString();
        storageSpace = in.readInt();
        startTime = in.readLong();
        duration = in.readInt();
        deviceType = in.readInt();
        type = in.readInt();
        downloadVideoType = in.readInt();
        ignoreMobileNetworkWarn = in.readInt();
        int tmpFormat = in.readInt();
        format = tmpFormat == -1 ? null : FileFormat.values()[tmpFormat];
    }

    /**
     * Android uses CREATOR to rebuild CloudVideo instances and arrays from a Parcel.
     */
    public static final Creator<CloudVideo> CREATOR = new Creator<CloudVideo>() {
        @Override
        public CloudVideo createFromParcel(Parcel in) {
            return new CloudVideo(in);
        }

        @Override
        public CloudVideo[] newArray(int size) {
            return new CloudVideo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
