package com.tordavia.android.activities.family.mode;

import com.tordavia.android.model.Pet;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectPet implements FamilySelectPetMode {

    public List<Pet> pets = new ArrayList<>();

    /**
     * The argument is stored, not copied.
     */
    public FamilySelectPet(List<Pet> pets) {
        this.pets = pets;
    }

    public List<Pet> getPets() {
        return pets;
    }

    public void setPets(List<Pet> pets) {
        this.pets = pets;
    }
}
