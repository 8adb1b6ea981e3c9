/*
 * Maps the Model contract of the choose-litter screen to its concrete class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ChooseCatLitterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChooseCatLitterModule {

    /**
     * The bound class is built by Dagger itself, so it needs an injectable constructor.
     */
    @Binds
    public abstract ChooseCatLitterContract.Model bindChooseCatLitterModel(ChooseCatLitterModel model);
}
