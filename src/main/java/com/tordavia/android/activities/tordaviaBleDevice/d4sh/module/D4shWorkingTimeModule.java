/*
 * Binds D4shWorkingTimeModel as the working-time contract's Model, so Dagger supplies that class
 * wherever the interface is injected; no state is held.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shWorkingTimeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shWorkingTimeModule {

    @Binds
    public abstract D4shWorkingTimeContract.Model bindD4shWorkingTimeModel(D4shWorkingTimeModel model);
}
