/*
 * Dagger module binding ControlFoodContract.Model to ControlFoodModel, so injecting the interface
 * yields that class; Dagger must be able to build ControlFoodModel itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ControlFoodModule {

    @Binds
    public abstract ControlFoodContract.Model bindControlFoodModel(ControlFoodModel model);
}
