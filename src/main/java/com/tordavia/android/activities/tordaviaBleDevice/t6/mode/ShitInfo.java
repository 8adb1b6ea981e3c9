/*
 * Ties an event id and a picture id to an event type code, a key string, a picture string, a
 * coordinate string and an optional pH state. All of these are public fields that Java
 * serialization can carry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class ShitInfo implements Serializable {

    public String eventId;
    public int eventType;
    public String picId;
    public String shitAesKey;
    public String shitPicture;
    public String shitCoord;
    /**
     * Boxed so that null can mean no state was given, as distinct from 0; the getter hands back
     * that null unchanged, so unboxing it into an int throws NullPointerException.
     */
    public Integer phState = null;

    /**
     * Every String getter here turns a null field into "" and leaves the field itself null.
     */
    public String getEventId() {
        if(eventId==null){
            return "";
        }
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getPicId() {
        if (picId == null) {
            return "";
        }
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getShitAesKey() {
        if (shitAesKey == null) {
            return "";
        }
        return shitAesKey;
    }

    public void setShitAesKey(String shitAesKey) {
        this.shitAesKey = shitAesKey;
    }

    public String getShitPicture() {
        if (shitPicture == null) {
            return "";
        }
        return shitPicture;
    }

    public void setShitPicture(String shitPicture) {
        this.shitPicture = shitPicture;
    }

    public String getShitCoord() {
        if (shitCoord == null) {
            return "";
        }
        return shitCoord;
    }

    public void setShitCoord(String shitCoord) {
        this.shitCoord = shitCoord;
    }

    public Integer getPhState() {
        return phState;
    }

    public void setPhState(Integer phState) {
        this.phState = phState;
    }
}
