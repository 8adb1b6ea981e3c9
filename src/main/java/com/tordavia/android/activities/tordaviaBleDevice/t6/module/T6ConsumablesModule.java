/*
 * Supplies T6ConsumablesModel wherever T6ConsumablesContract.Model is injected. The module holds
 * no state and builds nothing itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ConsumablesModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6ConsumablesModule {

    @Binds
    public abstract T6ConsumablesContract.Model bindT6ConsumablesModel(T6ConsumablesModel model);
}
