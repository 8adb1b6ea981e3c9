/*
 * Maps the Model interface of the timer-editing screen to its concrete class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3EditTimerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3EditTimerModule {

    /**
     * Dagger creates that model itself through an injectable constructor.
     */
    @Binds
    public abstract T3EditTimerContract.Model bindT3EditTimerModel(T3EditTimerModel model);
}
