/*
 * Wraps one timeline entry for a record list: an event type code, an optional photo type, and an
 * event payload from one of three device families. Each constructor fills exactly one payload,
 * leaving the other two null, so readers must check which getter returns a value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventInfo;

public class T6RecordFragmentInfor {
    public T6EventInfo t6EventInfo;
    public T7EventInfo t7EventInfo;
    public W7hEventInfo w7hEventInfo;
    public int type;   //对应时间轴中的事件类型
    public int picType;    //照片类型


    public W7hEventInfo getW7hEventInfo() {
        return w7hEventInfo;
    }

    public void setW7hEventInfo(W7hEventInfo w7hEventInfo) {
        this.w7hEventInfo = w7hEventInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public T6EventInfo getT6EventInfo() {
        return t6EventInfo;
    }

    public void setT6EventInfo(T6EventInfo t6EventInfo) {
        this.t6EventInfo = t6EventInfo;
    }

    public T7EventInfo getT7EventInfo() {
        return t7EventInfo;
    }

    public void setT7EventInfo(T7EventInfo t7EventInfo) {
        this.t7EventInfo = t7EventInfo;
    }

    /**
     * Only the four-argument constructor sets picType; the others leave it at 0.
     */
    public T6RecordFragmentInfor(int type, T6EventInfo t6EventInfo) {
        this.type = type;
        this.t6EventInfo = t6EventInfo;
    }
    public T6RecordFragmentInfor(int type,T7EventInfo t7EventInfo) {
        this.type = type;
        this.t7EventInfo = t7EventInfo;
    }

    public T6RecordFragmentInfor(int type, W7hEventInfo w7hEventInfo) {
        this.type = type;
        this.w7hEventInfo = w7hEventInfo;
    }

    /**
     * The only constructor that also records a photo type, and it is used only with T7 events.
     */
    public T6RecordFragmentInfor(int type, T7EventInfo t7EventInfo, int picType) {
        this.type = type;
        this.t7EventInfo = t7EventInfo;
        this.picType = picType;
    }
}
