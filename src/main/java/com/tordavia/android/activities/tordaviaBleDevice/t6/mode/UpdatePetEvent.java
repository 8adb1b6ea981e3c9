/*
 * Carries a serializable set of values about a pet event: a pet name, a type, old and new pet ids,
 * a batch string, an event id and an appear flag. All of these are set after the no-argument
 * constructor runs. The getters for oldPetId, petId, batch and eventId turn null into an empty
 * string, whereas getPetName returns the raw field and can return null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class UpdatePetEvent implements Serializable {

    public UpdatePetEvent(){

    }

    public String petName;
    public int type;

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String oldPetId;

    public String petId;

    public String batch;

    public String eventId;

    /**
     * Defaults to false when it is never set.
     */
    public boolean appear;

    public String getOldPetId() {
        return oldPetId == null ? "" : oldPetId;
    }

    public void setOldPetId(String oldPetId) {
        this.oldPetId = oldPetId;
    }

    public String getPetId() {
        return petId == null ? "" : petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getBatch() {
        return batch == null ? "" : batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean isAppear() {
        return appear;
    }

    public void setAppear(boolean appear) {
        this.appear = appear;
    }
}
