package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Posted on the EventBus after a setting of a D4sh/D4h changed, so the screens showing it reload.
 * Type 0 is any setting; type 1 is a change of the privacy settings only.
 */
public class D4shUpdateSettingEvent {

    public int type;

    public D4shUpdateSettingEvent() {
    }

    public D4shUpdateSettingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
