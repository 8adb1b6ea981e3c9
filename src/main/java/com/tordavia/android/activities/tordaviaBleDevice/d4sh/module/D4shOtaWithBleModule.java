/*
 * Binds D4shOtaWithBleModel as the BLE OTA contract's Model, letting Dagger inject that class for
 * the interface; the abstract module keeps nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaWithBleModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shOtaWithBleModule {

    @Binds
    public abstract D4shOtaWithBleContract.Model bindD4shOtaWithBleModel(D4shOtaWithBleModel model);
}
