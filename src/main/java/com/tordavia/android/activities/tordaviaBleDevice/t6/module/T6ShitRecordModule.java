/*
 * Dagger module that binds T6ShitRecordContract.Model to T6ShitRecordModel, so injecting the
 * contract's model yields a T6ShitRecordModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ShitRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6ShitRecordModule {

    @Binds
    public abstract T6ShitRecordContract.Model bindT6ShitRecordModel(T6ShitRecordModel model);
}
