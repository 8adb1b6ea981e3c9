package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * Posted on the EventBus while the live video engine's libraries download: state 1 started,
 * 2 running (with percent), 3 done, 4 failed.
 */
public class AgoraDownloadMsg {

    private int state;
    private int percent;

    public AgoraDownloadMsg(int state) {
        this.state = state;
    }

    public AgoraDownloadMsg(int state, int percent) {
        this.state = state;
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }
}
