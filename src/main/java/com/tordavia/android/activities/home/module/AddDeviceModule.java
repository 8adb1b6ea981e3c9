/*
 * Tells Dagger to supply an AddDeviceModel wherever an AddDeviceContract.Model is requested,
 * without any factory method body.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.AddDeviceContract;
import com.tordavia.android.activities.home.model.AddDeviceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddDeviceModule {

    @Binds
    public abstract AddDeviceContract.Model bindAddDeviceModel(AddDeviceModel model);
}
