package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2HomeModule {

    /**
     * Wherever the contract Model is injected, Dagger supplies the concrete model.
     */
    @Binds
    public abstract K2HomeContract.Model bindK2HomeModel(K2HomeModel model);
}
