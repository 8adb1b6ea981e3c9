/*
 * Binds HgStartOzoneModel to HgStartOzoneContract.Model with @Binds instead of a provider method;
 * it supplies no view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgStartOzoneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HgStartOzoneModule {

    @Binds
    public abstract HgStartOzoneContract.Model bindHgStartOzoneModel(HgStartOzoneModel model);
}
