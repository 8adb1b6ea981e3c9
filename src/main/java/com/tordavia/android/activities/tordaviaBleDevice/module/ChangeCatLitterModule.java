/*
 * Tells Dagger which model class serves the Model contract of the change-litter screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ChangeCatLitterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChangeCatLitterModule {

    @Binds
    public abstract ChangeCatLitterContract.Model bindChangeCatLitterModel(ChangeCatLitterModel model);
}
