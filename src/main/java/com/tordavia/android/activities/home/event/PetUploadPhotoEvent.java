/*
 * Holds the pet id for a photo-upload event, and getPetId turns an unset id into an empty string.
 */
package com.tordavia.android.activities.home.event;

/**
 *  宠物上传照片成功Event
 */
public class PetUploadPhotoEvent {

    public String petId;

    public String getPetId() {
        if (petId == null) {
            return "";
        }
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
