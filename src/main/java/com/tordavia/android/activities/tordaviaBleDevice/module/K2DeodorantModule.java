package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2DeodorantModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2DeodorantModule {

    /**
     * Binds the concrete model to the contract Model. The module holds no state.
     */
    @Binds
    public abstract K2DeodorantContract.Model bindK2DeodorantModel(K2DeodorantModel model);
}
