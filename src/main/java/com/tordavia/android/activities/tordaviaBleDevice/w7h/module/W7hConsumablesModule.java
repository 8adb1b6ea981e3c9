/*
 * Binds W7hConsumablesModel to the W7hConsumablesContract.Model interface, so Dagger builds that
 * model whenever the consumables presenter is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hConsumablesModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hConsumablesModule {

    @Binds
    public abstract W7hConsumablesContract.Model bindW7hConsumablesModel(W7hConsumablesModel model);
}
