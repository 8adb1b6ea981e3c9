/*
 * Maps PetColorSettingContract.Model to PetColorSettingModel for Dagger, so callers depend only on
 * the contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetColorSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PetColorSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class PetColorSettingModule {

    /**
     * The parameter type must be a subtype of the contract, which the compiler checks.
     */
    @Binds
    public abstract PetColorSettingContract.Model bindPetColorSettingModel(PetColorSettingModel model);

}
