package com.tordavia.android.activities.pet.component;

import com.tordavia.android.activities.pet.PetDetailCategoryFragment;

/**
 * Implemented by the checked-in DaggerPetDetailCategoryComponent, so it carries no @Component.
 */
public interface PetDetailCategoryComponent {
    void inject(PetDetailCategoryFragment fragment);
}
