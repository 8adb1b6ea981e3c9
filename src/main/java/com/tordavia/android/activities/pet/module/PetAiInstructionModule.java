/*
 * Binds PetAiInstructionContract.Model to the injected PetAiInstructionModel, so the presenter
 * gets its model without constructing it.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetAiInstructionContract;
import com.tordavia.android.activities.pet.model.PetAiInstructionModel;

import dagger.Binds;

@dagger.Module
public abstract class PetAiInstructionModule {

    @Binds
    public abstract PetAiInstructionContract.Model bindPetAiInstructionModel(PetAiInstructionModel model);

}
