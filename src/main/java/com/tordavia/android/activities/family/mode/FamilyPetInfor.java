/*
 * Serializable description of one pet in a family: its id, name, avatar, the devices linked to it
 * and its blocked state. Equality and hash combine petId with petName, so the same id under a
 * different name counts as a different pet.
 */
package com.tordavia.android.activities.family.mode;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FamilyPetInfor implements Serializable {

    public long petId;

    public String avatar;

    public String petName;

    /**
     * Returned as stored, so it is null unless set.
     */
    public List<FamilyDeviceInfor> deviceRelation;

    /**
     * FamilyInfor.getPetList keeps only pets with this value at 0 when it filters for a single
     * view.
     */
    public int blocke; //0 :未被禁用

    public int blockTime;

    public int getBlocke() {
        return blocke;
    }

    public void setBlocke(int blocke) {
        this.blocke = blocke;
    }

    public int getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(int blockTime) {
        this.blockTime = blockTime;
    }

    public long getPetId() {
        return petId;
    }

    public void setPetId(long petId) {
        this.petId = petId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public List<FamilyDeviceInfor> getDeviceRelation() {
        return deviceRelation;
    }

    public void setDeviceRelation(List<FamilyDeviceInfor> deviceRelation) {
        this.deviceRelation = deviceRelation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyPetInfor that = (FamilyPetInfor) o;
        // Objects.equals lets two null names match.
        return petId == that.petId &&
                Objects.equals(petName, that.petName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(petId, petName);
    }
}
