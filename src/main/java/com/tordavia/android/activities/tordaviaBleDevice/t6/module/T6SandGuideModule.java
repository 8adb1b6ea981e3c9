/*
 * Lets Dagger supply T6SandGuideModel wherever T6SandGuideContract.Model is needed, through this
 * type alias.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SandGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SandGuideModule {

    @Binds
    public abstract T6SandGuideContract.Model bindT6SandGuideModel(T6SandGuideModel model);
}
