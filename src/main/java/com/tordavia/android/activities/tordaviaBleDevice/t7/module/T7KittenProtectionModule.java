/*
 * Dagger module that binds T7KittenProtectionModel as the implementation supplied wherever
 * T7KittenProtectionContract.Model is requested by the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7KittenProtectionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7KittenProtectionModule {

    @Binds
    public abstract T7KittenProtectionContract.Model bindT7KittenProtectionModel(T7KittenProtectionModel model);
}
