/*
 * Supplies Dagger with the consumables screen's View, passed to the constructor, and its Model,
 * each kept as a single instance within one activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceConsumablesModel;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceConsumablesModule {

    public DeviceConsumablesContract.View view;

    public DeviceConsumablesModule(DeviceConsumablesContract.View view) {
        this.view = view;
    }

    /**
     * Returns the stored View; Dagger rejects a null here, so the module must be given a real
     * View.
     */
    @ActivityScope
    @Provides
    public DeviceConsumablesContract.View provideDeviceConsumablesView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceConsumablesContract.Model provideDeviceConsumablesModel(DeviceConsumablesModel model) {
        return model;
    }
}
