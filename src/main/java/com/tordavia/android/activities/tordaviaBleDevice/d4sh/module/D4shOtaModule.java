/*
 * Binds D4shOtaModel as the OTA contract's Model, letting Dagger inject that class for the
 * interface with no module instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shOtaModule {

    @Binds
    public abstract D4shOtaContract.Model bindD4shOtaModel(D4shOtaModel model);
}
