package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TemperatureUnitContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2TemperatureUnitModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2TemperatureUnitModule {

    /**
     * Wherever the contract Model is requested, the concrete model is supplied through this
     * binding.
     */
    @Binds
    public abstract K2TemperatureUnitContract.Model bindK2TemperatureUnitModel(K2TemperatureUnitModel model);
}
