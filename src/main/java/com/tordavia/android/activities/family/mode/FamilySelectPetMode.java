package com.tordavia.android.activities.family.mode;

/**
 * An item of the pet-selection list: either a family header (FamilySelectFamily) or the pets of
 * that family (FamilySelectPet).
 */
public interface FamilySelectPetMode {
}
