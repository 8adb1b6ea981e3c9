package com.tordavia.android.activities.pet.mode;

import java.io.Serializable;

/**
 * The message (wish) left for a sealed-up pet. getWish never returns null: an unset wish is "".
 */
public class PetMessage implements Serializable {

    public String petId;

    public String wish;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getWish() {
        if (wish == null) {
            return "";
        }
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }
}
