/*
 * Maps FamilySelectPetContract.Model to FamilySelectPetModel, so the interface can be injected and
 * Dagger constructs the concrete model behind it.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilySelectPetContract;
import com.tordavia.android.activities.family.model.FamilySelectPetModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilySelectPetModule {

    @Binds
    public abstract FamilySelectPetContract.Model bindFamilySelectPetModel(FamilySelectPetModel model);
}
