/*
 * Dagger module binding ControlFoodGuideContract.Model to ControlFoodGuideModel, so injecting the
 * interface yields that class; Dagger must be able to build ControlFoodGuideModel itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ControlFoodGuideModule {

    @Binds
    public abstract ControlFoodGuideContract.Model bindControlFoodGuideModel(ControlFoodGuideModel model);
}
