/*
 * Binds Ctw3DrinkWaterHistoryModel to the history contract's Model, so requests for the interface
 * receive the model its factory builds with Gson and Application injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.Ctw3DrinkWaterHistoryModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class Ctw3DrinkWaterHistoryModule {

    @Binds
    public abstract Ctw3DrinkWaterHistoryContract.Model bindCtw3DrinkWaterHistoryModel(Ctw3DrinkWaterHistoryModel model);

}
