/*
 * Binds BleCameraBindModel as BleCameraBindContract.Model. The abstract method is never called;
 * Dagger reads only its signature.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleCameraBindModel;

import dagger.Binds;

@dagger.Module
public abstract class BleCameraBindModule {
    @Binds
    public abstract BleCameraBindContract.Model bindBleCameraBindModel(BleCameraBindModel model);

}
