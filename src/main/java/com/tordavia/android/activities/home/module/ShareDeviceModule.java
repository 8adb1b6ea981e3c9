/*
 * Dagger module that binds ShareDeviceModel as the object injected wherever
 * ShareDeviceContract.Model is requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.ShareDeviceContract;
import com.tordavia.android.activities.home.model.ShareDeviceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ShareDeviceModule {

    @Binds
    public abstract ShareDeviceContract.Model bindShareDeviceModel(ShareDeviceModel model);

}
