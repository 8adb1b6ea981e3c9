/*
 * Maps the ozone start screen's Model interface to VirtualHgStartOzoneModel, which Dagger creates
 * through its @Inject constructor plus field injection wherever the interface is requested.
 */
package com.tordavia.android.activities.virtual.hg.module;

import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;
import com.tordavia.android.activities.virtual.hg.model.VirtualHgStartOzoneModel;

import dagger.Binds;

/**
 * Binds {@link VirtualHgStartOzoneModel} as the {@link VirtualHgStartOzoneContract.Model} implementation.
 */
@dagger.Module
public abstract class VirtualHgStartOzoneModule {

    @Binds
    public abstract VirtualHgStartOzoneContract.Model bindVirtualHgStartOzoneModel(VirtualHgStartOzoneModel model);
}
