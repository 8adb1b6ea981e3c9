/*
 * Carries an image path together with the id of the pet it belongs to; the constructor sets both,
 * and the setters can replace either one later.
 */
package com.tordavia.android.activities.home.event;

public class BackImageUpdateEvent {

    public String path;

    public String petId;

    public BackImageUpdateEvent(String path,String petId) {
        this.path = path;
        this.petId = petId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
