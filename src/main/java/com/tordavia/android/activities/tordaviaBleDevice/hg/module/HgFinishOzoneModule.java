/*
 * Uses @Binds to map HgFinishOzoneModel onto its contract Model type, so no provider body is
 * needed; it binds no view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgFinishOzoneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HgFinishOzoneModule {

    @Binds
    public abstract HgFinishOzoneContract.Model bindHgFinishOzoneModel(HgFinishOzoneModel model);
}
