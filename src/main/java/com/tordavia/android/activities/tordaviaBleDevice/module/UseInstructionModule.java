/*
 * Declares that UseInstructionContract.Model is satisfied by UseInstructionModel. The abstract
 * @Binds method lets Dagger alias the type without creating this module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.UseInstructionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class UseInstructionModule {

    @Binds
    public abstract UseInstructionContract.Model bindUseInstructionModel(UseInstructionModel useInstructionModel);

}
