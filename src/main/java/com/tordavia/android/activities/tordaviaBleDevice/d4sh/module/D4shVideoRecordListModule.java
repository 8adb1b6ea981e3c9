/*
 * Binds D4shVideoRecordListModel as the record-list contract's Model, letting Dagger inject that
 * class wherever the interface is requested; no state is held.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shVideoRecordListModule {

    @Binds
    public abstract D4shVideoRecordListContract.Model bindD4shVideoRecordListModel(D4shVideoRecordListModel model);
}
