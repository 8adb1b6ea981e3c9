/*
 * Binds LocalVideoContract.Model to LocalVideoModel, so Dagger supplies a LocalVideoModel wherever
 * the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVideoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LocalVideoModule {
    @Binds
    public abstract LocalVideoContract.Model bindLocalVideoModel(LocalVideoModel model);

}
