/*
 * Routes T6EditTimerContract.Model to T6EditTimerModel for Dagger without constructing anything in
 * the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EditTimerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6EditTimerModule {

    @Binds
    public abstract T6EditTimerContract.Model bindT6EditTimerModel(T6EditTimerModel model);
}
