/*
 * Dagger module that binds T7BloodModel wherever T7BloodContract.Model is injected, so the
 * presenter depends only on the interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7BloodContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7BloodModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7BloodModule {

    @Binds
    public abstract T7BloodContract.Model bindT7BloodModel(T7BloodModel model);
}
