package com.tordavia.android.activities.remind;

/**
 * Posted on the event bus when reminders were added, completed or removed; screens showing
 * reminders reload them.
 */
public class RemindUpdatedEvent {

    /**
     * True when the change removed reminders; adding or completing one posts false.
     */
    private boolean isDelete;

    public RemindUpdatedEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
