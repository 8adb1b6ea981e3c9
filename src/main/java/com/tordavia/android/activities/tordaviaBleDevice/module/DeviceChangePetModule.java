/*
 * Gives Dagger two things for the change-pet screen: the View passed in when the module is
 * created, and its Model, each held once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceChangePetContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceChangePetModel;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceChangePetModule {

    /**
     * Holds the View from the constructor until Dagger asks for it.
     */
    public DeviceChangePetContract.View view;

    public DeviceChangePetModule(DeviceChangePetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceChangePetContract.View provideDeviceChangePetView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceChangePetContract.Model provideDeviceChangePetModel(DeviceChangePetModel model) {
        return model;
    }
}
