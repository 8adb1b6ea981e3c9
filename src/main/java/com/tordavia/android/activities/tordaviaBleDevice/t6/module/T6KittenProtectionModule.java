/*
 * Binds T6KittenProtectionContract.Model to T6KittenProtectionModel, so any injection of the
 * contract's Model gets this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6KittenProtectionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6KittenProtectionModule {

    @Binds
    public abstract T6KittenProtectionContract.Model bindT6KittenProtectionModel(T6KittenProtectionModel model);
}
