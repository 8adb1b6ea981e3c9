package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2BindWorkTimeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2BindWorkTimeModule {

    /**
     * Requests for the contract Model resolve to the concrete model with no extra wrapping.
     */
    @Binds
    public abstract K2BindWorkTimeContract.Model bindK2BindWorkTimeModel(K2BindWorkTimeModel model);
}
