package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus to have the guide texts, gifs and videos of the devices fetched again.
 */
public class NotifyCopyWritingGifVideoEvent {
    private int type;

    public NotifyCopyWritingGifVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
