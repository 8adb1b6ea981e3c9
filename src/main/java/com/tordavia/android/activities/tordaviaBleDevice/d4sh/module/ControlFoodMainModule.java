/*
 * Dagger module binding ControlFoodMainContract.Model to ControlFoodMainModel, so injecting the
 * interface yields that class; Dagger must be able to build ControlFoodMainModel itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodMainModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ControlFoodMainModule {

    @Binds
    public abstract ControlFoodMainContract.Model bindControlFoodMainModel(ControlFoodMainModel model);
}
