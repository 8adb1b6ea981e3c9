/*
 * Dagger module that binds AvoidRepeatedCleaningContract.Model to AvoidRepeatedCleaningModel, so
 * injection sites asking for the interface receive that concrete class without a hand-written
 * provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.AvoidRepeatedCleaningModel;

import dagger.Binds;

@dagger.Module
public abstract class AvoidRepeatedCleaningModule {

    @Binds
    public abstract AvoidRepeatedCleaningContract.Model bindAvoidRepeatedCleaningModel(AvoidRepeatedCleaningModel model);
}
