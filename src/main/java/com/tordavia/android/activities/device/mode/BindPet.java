/*
 * Pairs a Pet with a selected flag. The constructor sets both, and the setters can change either
 * afterwards.
 */
package com.tordavia.android.activities.device.mode;

import com.tordavia.android.model.Pet;

public class BindPet {
    public Pet pet;
    public boolean isSelected;

    public BindPet(Pet pet, boolean isSelected) {
        this.pet = pet;
        this.isSelected = isSelected;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
