/*
 * Maps the Model contract of the firmware-update setting screen to its class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3OtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3OtaSettingModule {

    /**
     * Dagger builds the model itself through an injectable constructor.
     */
    @Binds
    public abstract T3OtaSettingContract.Model bindT3OtaSettingModel(T3OtaSettingModel model);
}
