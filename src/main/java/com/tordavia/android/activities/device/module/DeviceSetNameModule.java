/*
 * Lets Dagger supply a DeviceSetNameModel wherever a DeviceSetNameContract.Model is injected, so
 * callers depend only on the contract.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.activities.device.model.DeviceSetNameModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceSetNameModule {

    @Binds
    public abstract DeviceSetNameContract.Model bindDeviceSetNameModel(DeviceSetNameModel model);
}
