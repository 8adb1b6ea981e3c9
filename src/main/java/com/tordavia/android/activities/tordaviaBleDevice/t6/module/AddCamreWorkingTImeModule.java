/*
 * Tells Dagger to supply AddCamreWorkingTImeModel wherever AddCamreWorkingTImeContract.Model is
 * requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCamreWorkingTImeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddCamreWorkingTImeModule {

    @Binds
    public abstract AddCamreWorkingTImeContract.Model bindAddCamreWorkingTImeModel(AddCamreWorkingTImeModel model);
}
