/*
 * Describes one event to delete with a numeric type code, a string id and a full-screen flag, all
 * plain fields with no checks on their values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class DeleteEvent implements Serializable {
    //01图片他猫
    //02图片本猫
    //03图片异常数据
    //04视频

    public int eventType;

    public String eventId;

    public boolean fullScreen;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns "" rather than null, while eventType and fullScreen keep the Java defaults of 0 and
     * false when unset.
     */
    public String getEventId() {
        if (eventId == null) {
            return "";
        }
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
