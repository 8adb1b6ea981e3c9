/*
 * Tells Dagger to return T6HomeModeOpenTIpModel wherever T6HomeModeOpenTIpContract.Model is
 * injected, through this abstract alias.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeOpenTIpModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6HomeModeOpenTIpModule {

    @Binds
    public abstract T6HomeModeOpenTIpContract.Model bindT6HomeModeOpenTIpModel(T6HomeModeOpenTIpModel model);
}
