/*
 * Routes requests for T6InitHomeModeContract.Model to T6InitHomeModeModel, so injection sites
 * receive that implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6InitHomeModeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6InitHomeModeModule {

    @Binds
    public abstract T6InitHomeModeContract.Model bindT6InitHomeModeModel(T6InitHomeModeModel model);
}
