/*
 * Routes requests for T6SandDumpingContract.Model to T6SandDumpingModel, which Dagger constructs
 * itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SandDumpingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SandDumpingModule {

    @Binds
    public abstract T6SandDumpingContract.Model bindT6SandDumpingModel(T6SandDumpingModel model);
}
