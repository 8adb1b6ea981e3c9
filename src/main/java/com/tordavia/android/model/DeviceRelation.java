package com.tordavia.android.model;

import com.orm.SugarRecord;

import java.util.List;

public class DeviceRelation extends SugarRecord {
    private List<String> petIds;
    private List<Pet> relatedPets;
    private String userId;

    public List<String> getPetIds() {
        return petIds;
    }

    public void setPetIds(List<String> petIds) {
        this.petIds = petIds;
    }

    public List<Pet> getRelatedPets() {
        return relatedPets;
    }

    public String getUserId() {
        return userId;
    }
}
