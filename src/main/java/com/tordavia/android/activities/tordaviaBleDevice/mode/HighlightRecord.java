package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

/**
 * A highlight video (vlog) made by the cloud from a day's records: its preview, the video and the
 * key it is encrypted with, where it is stored (storageSpace), when it was made and when it
 * expires (seconds), the cloud storage cycle in days, and disabled (1 or 2 when it can't be
 * played).
 */
public class HighlightRecord implements Serializable {

    private int id;
    private long createdAt;
    private long expired;
    private int disabled;
    private int cycle;
    private int storageSpace;
    private String preview;
    private String videoUrl;
    private String aesKey;

    public int getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getExpired() {
        return expired;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getCycle() {
        return cycle;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public String getPreview() {
        return preview;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAesKey() {
        return aesKey;
    }
}
