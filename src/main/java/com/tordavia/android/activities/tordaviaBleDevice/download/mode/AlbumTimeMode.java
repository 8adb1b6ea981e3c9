package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * The heading of a day in the local album: the time of the day's files and its date as shown.
 */
public class AlbumTimeMode extends AlbumMode {

    private long time;
    private String date;

    public AlbumTimeMode(long time, String date) {
        this.time = time;
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
