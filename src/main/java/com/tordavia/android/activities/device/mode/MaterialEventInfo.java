/*
 * Serializable event record holding an event id, a mark, a start time and a material id. The
 * string getters return "" for null, so an unset id reads as empty, and the long fields default to
 * 0.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;

public class MaterialEventInfo implements Serializable {
    public String eventId;
    public long mark;
    public long startTime;//开始时间
    public String materialId;

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getMaterialId() {
        return materialId == null ? "" : materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }
}
