/*
 * Dagger module that binds T6WorkingTimeContract.Model to T6WorkingTimeModel, so injecting the
 * contract's model yields a T6WorkingTimeModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WorkingTimeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6WorkingTimeModule {

    @Binds
    public abstract T6WorkingTimeContract.Model bindT6WorkingTimeModel(T6WorkingTimeModel model);
}
