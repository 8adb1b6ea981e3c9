/*
 * Sugar ORM entity that stores one video download. Its public fields map to table columns, and
 * mediaApi is the unique, non-null key. A record is built directly or from a CloudVideo, which
 * also turns the format enum into an int code. State, progress, size, taskId and the file paths
 * are filled in later through setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.tordavia.android.utils.TordaviaLog;

/**
 * 下载视频数据库记录
 */
public class VideoDownloadRecord extends SugarRecord {

    public String preview;
    public int storageSpace;
    public long startTime;
    public int duration;
    public int videoType;
    public int deviceId;
    public int deviceType;
    public int fileFormat;//0 是m3u8 1是mp4
    public int state;
    public int size;// 下载文件的大小
    public long taskId;
    public String name;
    public int downloadVideoType;
    /**
     * Saving two records with the same mediaApi conflicts with the unique constraint, and a null
     * value breaks not-null. Gson reads and writes this field under the JSON key "id".
     */
    @Column(notNull = true,unique = true,name = "mediaApi")
    @SerializedName("id")
    public String mediaApi;
    public String aesKey;
    public int downloadProgress;

    //下载数据的地址
    public String keyPath;
    public String encryptPath;
    public String decryptPath;
    public String transcodePath;

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * fileFormat arrives already as an int code. downloadVideoType, state, size, taskId, progress
     * and the paths stay at 0 or null.
     */
    public VideoDownloadRecord(String mediaApi, int videoType, String preview, String aesKey,int storageSpace, long startTime, int duration,int fileFormat,int deviceType){
        this.mediaApi = mediaApi;
        this.videoType = videoType;
        this.preview = preview;
        this.aesKey = aesKey;
        this.storageSpace = storageSpace;
        this.startTime = startTime;
        this.duration = duration;
        this.fileFormat = fileFormat;
        this.deviceType = deviceType;
    }
    /**
     * cloudVideo must be non-null. ignoreMobileNetworkWarn is not copied.
     */
    public VideoDownloadRecord(CloudVideo cloudVideo){
        this.mediaApi = cloudVideo.getMediaApi();
        this.videoType = cloudVideo.getType();
        this.preview = cloudVideo.getPreview();
        this.aesKey = cloudVideo.getAesKey();
        this.storageSpace = cloudVideo.getStorageSpace();
        this.startTime = cloudVideo.getStartTime();
        this.duration = cloudVideo.getDuration();
        // Only M3U8 maps to 0. MP4 maps to 1, and so does a null format, because null does not
        // equal M3U8.
        this.fileFormat = cloudVideo.getFormat() == CloudVideo.FileFormat.M3U8 ? 0:1;
        this.deviceType = cloudVideo.getDeviceType();
        this.downloadVideoType = cloudVideo.getDownloadVideoType();
    }

    public String getPreview() {
        return preview;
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
     * Sugar ORM creates loaded rows through this empty constructor, so it must stay.
     */
    public VideoDownloadRecord() {
        super();
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getMediaApi() {
        return mediaApi;
    }

    public void setMediaApi(String mediaApi) {
        this.mediaApi = mediaApi;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getEncryptPath() {
        return encryptPath;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    public String getDecryptPath() {
        return decryptPath;
    }

    public void setDecryptPath(String decryptPath) {
        this.decryptPath = decryptPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTranscodePath() {
        return transcodePath;
    }

    public void setTranscodePath(String transcodePath) {
        this.transcodePath = transcodePath;
    }

    /**
     * Every read writes a debug log line through TordaviaLog, including repeated reads inside
     * loops.
     */
    public int getState() {
        TordaviaLog.d("M3U8Downloader getState:"+state);
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadVideoType() {
        return downloadVideoType;
    }

    public void setDownloadVideoType(int downloadVideoType) {
        this.downloadVideoType = downloadVideoType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * No range is enforced; any int is stored as given.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }
}
