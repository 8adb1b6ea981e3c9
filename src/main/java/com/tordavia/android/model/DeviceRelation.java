/*
 * Stores a user's relation as a Sugar ORM row, with its pet id list and Pet list kept as JSON
 * strings. save() encodes both lists with Gson. The getters decode the stored text on first use
 * and then cache the result. A list given to setPetIds reaches storage only on the next save.
 */
package com.tordavia.android.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.util.List;

public class DeviceRelation extends SugarRecord {
    private List<String> petIds;
    /** petIds as stored: Sugar keeps no list, so save() writes them here as JSON for getPetIds. */
    private String storedPetIds;
    private List<Pet> relatedPets;
    /** relatedPets as stored, as JSON the same way, for getRelatedPets. */
    private String storedRelatedPets;
    private String userId;

    @Override
    public long save() {
        // Encoding runs before super.save() so that the row written carries the current JSON. A
        // null list stores null, an empty list stores [], and ["a","b"] is stored as that same
        // text.
        storedPetIds = petIds == null ? null : new Gson().toJson(petIds);
        storedRelatedPets = relatedPets == null ? null : new Gson().toJson(relatedPets);
        return super.save();
    }

    public List<String> getPetIds() {
        // Decodes only when the field is null and stored text exists, as after a load. Later calls
        // return the cached list, and null text leaves the result null.
        if (petIds == null && storedPetIds != null) {
            // The anonymous TypeToken subclass keeps String as the element type, which a plain
            // List.class would lose to erasure.
            petIds = new Gson().fromJson(storedPetIds, new TypeToken<List<String>>() {
            }.getType());
        }
        return petIds;
    }

    public void setPetIds(List<String> petIds) {
        this.petIds = petIds;
    }

    public List<Pet> getRelatedPets() {
        if (relatedPets == null && storedRelatedPets != null) {
            relatedPets = new Gson().fromJson(storedRelatedPets, new TypeToken<List<Pet>>() {
            }.getType());
        }
        return relatedPets;
    }

    public String getUserId() {
        return userId;
    }
}
