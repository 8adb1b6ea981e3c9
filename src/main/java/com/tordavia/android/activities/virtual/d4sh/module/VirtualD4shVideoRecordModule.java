/*
 * Binds VirtualD4shVideoRecordModel as the contract's Model with no state of its own. The View is
 * bound by VirtualD4shVideoRecordComponent's builder instead.
 */
package com.tordavia.android.activities.virtual.d4sh.module;

import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;
import com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shVideoRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualD4shVideoRecordModule {

    @Binds
    public abstract VirtualD4shVideoRecordContract.Model bindVirtualD4shVideoRecordModel(VirtualD4shVideoRecordModel model);
}
