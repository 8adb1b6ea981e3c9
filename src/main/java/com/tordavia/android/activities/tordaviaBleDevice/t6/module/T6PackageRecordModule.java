/*
 * Tells Dagger to provide T6PackageRecordModel wherever T6PackageRecordContract.Model is injected.
 * The module itself holds no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackageRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6PackageRecordModule {

    @Binds
    public abstract T6PackageRecordContract.Model bindT6PackageRecordModel(T6PackageRecordModel model);
}
