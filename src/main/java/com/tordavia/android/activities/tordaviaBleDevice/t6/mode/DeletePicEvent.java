/*
 * Identifies one picture to delete by event id and picture id, with two integer codes, event type
 * and image type, that are stored but never checked here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class DeletePicEvent implements Serializable {
    public int eventType;

    public String eventId;

    public String picId;

    public int imgType;

    /**
     * Null ids read back as "" here and in getEventId; an unset int code reads as 0 and can't be
     * told apart from an explicit 0.
     */
    public String getPicId() {
        if(picId==null){
            return "";
        }
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventId() {
        if(eventId==null){
            return "";
        }
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
