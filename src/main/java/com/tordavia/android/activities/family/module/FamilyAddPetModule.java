/*
 * Lets Dagger satisfy any request for FamilyAddPetContract.Model with the injectable
 * FamilyAddPetModel, without an extra provider method.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyAddPetContract;
import com.tordavia.android.activities.family.model.FamilyAddPetModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyAddPetModule {

    @Binds
    public abstract FamilyAddPetContract.Model bindFamilyAddPetModel(FamilyAddPetModel model);
}
