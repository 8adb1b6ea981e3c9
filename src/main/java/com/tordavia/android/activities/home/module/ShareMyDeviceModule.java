/*
 * Dagger module that binds ShareMyDeviceModel as the object injected wherever
 * ShareMyDeviceContract.Model is requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;
import com.tordavia.android.activities.home.model.ShareMyDeviceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ShareMyDeviceModule {

    @Binds
    public abstract ShareMyDeviceContract.Model bindShareMyDeviceModel(ShareMyDeviceModel model);

}
