/*
 * Binds D4shVideoModel as the video contract's Model, so Dagger supplies that class wherever the
 * interface is injected; the module holds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shVideoModule {

    @Binds
    public abstract D4shVideoContract.Model bindD4shVideoModel(D4shVideoModel model);
}
