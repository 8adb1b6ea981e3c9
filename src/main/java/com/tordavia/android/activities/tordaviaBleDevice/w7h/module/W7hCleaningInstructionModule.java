/*
 * Maps W7hCleaningInstructionContract.Model to W7hCleaningInstructionModel for Dagger, which is
 * how the guide list presenter's constructor receives its concrete model without naming it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hCleaningInstructionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hCleaningInstructionModule {

    @Binds
    public abstract W7hCleaningInstructionContract.Model bindW7hCleaningInstructionModel(W7hCleaningInstructionModel model);
}
