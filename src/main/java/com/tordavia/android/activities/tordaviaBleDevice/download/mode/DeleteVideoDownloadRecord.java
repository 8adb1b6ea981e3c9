/*
 * Holds one VideoDownloadRecord reference, set through the constructor or the setter. The no-arg
 * constructor leaves it null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

public class DeleteVideoDownloadRecord {
    public VideoDownloadRecord videoDownloadRecord;

    public DeleteVideoDownloadRecord(VideoDownloadRecord videoDownloadRecord) {
        this.videoDownloadRecord = videoDownloadRecord;
    }

    public DeleteVideoDownloadRecord() {
    }

    public VideoDownloadRecord getVideoDownloadRecord() {
        return videoDownloadRecord;
    }

    public void setVideoDownloadRecord(VideoDownloadRecord videoDownloadRecord) {
        this.videoDownloadRecord = videoDownloadRecord;
    }
}
