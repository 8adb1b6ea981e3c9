package com.tordavia.android.activities.doctor.mode;

/**
 * Posted when the unread status (reminders, consultations) was refreshed; type 1: refreshed.
 */
public class MedicalEvent {

    public int type;

    public MedicalEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
