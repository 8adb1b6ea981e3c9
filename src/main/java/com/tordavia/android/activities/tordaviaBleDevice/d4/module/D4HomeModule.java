/*
 * Dagger module binding D4HomeModel as the home contract's Model, so requests for the interface
 * receive that class without a provider method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4HomeModule {

    @Binds
    public abstract D4HomeContract.Model bindD4HomeModel(D4HomeModel model);
}
