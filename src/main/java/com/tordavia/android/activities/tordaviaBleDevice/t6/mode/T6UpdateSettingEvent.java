package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus after a T5/T6 setting was saved, so the screens showing it reload. type 1
 * tells that only the privacy permissions changed; 0 (the default) any other setting.
 */
public class T6UpdateSettingEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
