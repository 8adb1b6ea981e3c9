/*
 * Family header entry that implements both FamilySelectPetMode and FamilySelectDeviceMode. It
 * carries a name, an id and a shared flag, plus either a pet count or a device count, depending on
 * the constructor used.
 */
package com.tordavia.android.activities.family.mode;

public class FamilySelectFamily implements FamilySelectPetMode, FamilySelectDeviceMode {

    public String familyName;

    public long familyId;

    public boolean isShared;

    public int petCount;

    public int deviceCount;

    /**
     * Pet-list constructor: it sets petCount and leaves deviceCount at 0.
     */
    public FamilySelectFamily(String familyName, long familyId, boolean isShared, int petCount) {
        this.familyName = familyName;
        this.familyId = familyId;
        this.isShared = isShared;
        this.petCount = petCount;
    }

    /**
     * Device-list constructor: deviceCount comes first in the argument order, which keeps this
     * signature distinct from the pet constructor's. petCount stays 0, and deviceCount has no
     * getter, so it is read from the public field.
     */
    public FamilySelectFamily(int deviceCount, String familyName, long familyId, boolean isShared) {
        this.familyName = familyName;
        this.familyId = familyId;
        this.isShared = isShared;
        this.deviceCount = deviceCount;
    }

    public int getPetCount() {
        return petCount;
    }

    public void setPetCount(int petCount) {
        this.petCount = petCount;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
