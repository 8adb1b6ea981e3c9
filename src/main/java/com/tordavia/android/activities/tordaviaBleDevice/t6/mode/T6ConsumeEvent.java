package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus after a consumable of a T5/T6 was reset or refilled; type says which one.
 */
public class T6ConsumeEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
