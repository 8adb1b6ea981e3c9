package com.tordavia.android.media.video.player.ijkplayer;

/**
 * A video for the player: a local path or a url, its duration, the position to start or go on
 * from (ms) and the play speed.
 */
public class VideoData {

    private String path;
    private String url;
    private long duration;
    private long progress;
    private float speed;

    public VideoData(String url) {
        this("", url, 0, 0);
    }

    public VideoData(String path, String url, long duration, long progress) {
        this(path, url, duration, progress, 1.0f);
    }

    public VideoData(String path, String url, long duration, long progress, float speed) {
        this.path = path;
        this.url = url;
        this.duration = duration;
        this.progress = progress;
        this.speed = speed;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public float getSpeed() {
        return speed;
    }
}
