package com.tordavia.android.activities.cs;

/**
 * Posted when the customer-service conversation changed; type 1: the unread count changed.
 */
public class CsQiYuEvent {

    public int type;

    public CsQiYuEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
