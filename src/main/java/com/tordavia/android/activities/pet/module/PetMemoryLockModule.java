/*
 * Binds PetMemoryLockContract.Model to the injected PetMemoryLockModel, so the presenter receives
 * that model through its contract interface.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetMemoryLockContract;
import com.tordavia.android.activities.pet.model.PetMemoryLockModel;

import dagger.Binds;

@dagger.Module
public abstract class PetMemoryLockModule {

    @Binds
    public abstract PetMemoryLockContract.Model bindPetMemoryLockModel(PetMemoryLockModel model);

}
