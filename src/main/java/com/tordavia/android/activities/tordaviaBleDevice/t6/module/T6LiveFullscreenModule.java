/*
 * Aliases T6LiveFullscreenContract.Model to T6LiveFullscreenModel, so injecting the contract
 * yields that model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LiveFullscreenModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6LiveFullscreenModule {

    @Binds
    public abstract T6LiveFullscreenContract.Model bindT6LiveFullscreenModel(T6LiveFullscreenModel model);
}
