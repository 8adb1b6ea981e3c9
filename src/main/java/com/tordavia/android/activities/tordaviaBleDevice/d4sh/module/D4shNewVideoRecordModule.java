/*
 * Binds D4shNewVideoRecordModel as the new-video-record contract's Model, letting Dagger inject
 * that class for the interface; the abstract module holds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNewVideoRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shNewVideoRecordModule {

    @Binds
    public abstract D4shNewVideoRecordContract.Model bindD4shNewVideoRecordModel(D4shNewVideoRecordModel model);
}
