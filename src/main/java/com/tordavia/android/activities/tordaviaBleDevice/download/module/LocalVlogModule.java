/*
 * Binds LocalVlogContract.Model to LocalVlogModel, so Dagger supplies a LocalVlogModel wherever
 * the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVlogModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LocalVlogModule {
    @Binds
    public abstract LocalVlogContract.Model bindLocalVlogModel(LocalVlogModel model);

}
