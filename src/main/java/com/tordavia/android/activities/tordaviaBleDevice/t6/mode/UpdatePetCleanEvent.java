/*
 * Carries a pet change for one event: the event id, the old and new pet ids, the new pet name and
 * a flag. It has no constructor, so the poster sets each field; unset strings stay null and
 * petChanged stays false.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus when the pet of a toilet event was changed, so the lists showing that event
 * update it.
 */
public class UpdatePetCleanEvent {
    private String eventId;
    private String oldPetId;
    private String petId;
    private String petName;
    private boolean petChanged;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOldPetId() {
        return oldPetId;
    }

    public void setOldPetId(String oldPetId) {
        this.oldPetId = oldPetId;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public boolean isPetChanged() {
        return petChanged;
    }

    /**
     * petChanged is stored on its own and is never derived from comparing oldPetId with petId.
     */
    public void setPetChanged(boolean petChanged) {
        this.petChanged = petChanged;
    }
}
