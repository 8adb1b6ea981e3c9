/*
 * Routes T6PackErrorContract.Model to T6PackErrorModel, so that class reaches whatever injects the
 * contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackErrorModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6PackErrorModule {

    @Binds
    public abstract T6PackErrorContract.Model bindT6PackErrorModel(T6PackErrorModel model);
}
