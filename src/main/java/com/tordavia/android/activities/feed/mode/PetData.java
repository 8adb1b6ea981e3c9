/*
 * Card data pairing a Pet with a HealthFeed under a given card type; only the pet has accessors,
 * while the feed is read and written through its public field.
 */
package com.tordavia.android.activities.feed.mode;

import com.tordavia.android.model.HealthFeed;
import com.tordavia.android.model.Pet;

public class PetData extends CardDataBase {

    public Pet pet;
    public HealthFeed mHealthFeed;

    public PetData(int type, Pet pet, HealthFeed healthFeed) {
        super(type);
        this.pet = pet;
        this.mHealthFeed = healthFeed;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }
}
