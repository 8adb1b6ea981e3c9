package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2EditTimerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2EditTimerModule {

    /**
     * Abstract binding: the contract Model is served by the concrete model.
     */
    @Binds
    public abstract K2EditTimerContract.Model bindK2EditTimerModel(K2EditTimerModel model);
}
