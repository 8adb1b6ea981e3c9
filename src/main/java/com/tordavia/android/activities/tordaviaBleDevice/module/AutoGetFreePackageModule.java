/*
 * Dagger module that binds AutoGetFreePackageModel as AutoGetFreePackageContract.Model. @Binds
 * only aliases the model's existing binding and adds no provider code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.AutoGetFreePackageModel;

import dagger.Binds;

@dagger.Module
public abstract class AutoGetFreePackageModule {

    @Binds
    public abstract AutoGetFreePackageContract.Model bindAutoGetFreePackageModel(AutoGetFreePackageModel autoGetFreePackageModel);

}
