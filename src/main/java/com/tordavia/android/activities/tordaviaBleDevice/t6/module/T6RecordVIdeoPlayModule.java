/*
 * Supplies T6RecordVIdeoPlayModel for T6RecordVIdeoPlayContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RecordVIdeoPlayModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6RecordVIdeoPlayModule {

    /**
     * Dagger reads this signature only to link the contract type to the implementation, and the
     * method is never called.
     */
    @Binds
    public abstract T6RecordVIdeoPlayContract.Model bindT6RecordVIdeoPlayModel(T6RecordVIdeoPlayModel model);
}
