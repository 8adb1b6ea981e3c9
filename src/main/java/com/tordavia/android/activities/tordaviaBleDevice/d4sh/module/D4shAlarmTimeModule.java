/*
 * Dagger module binding D4shAlarmTimeContract.Model to D4shAlarmTimeModel, so injecting the
 * interface yields that class; Dagger must be able to build D4shAlarmTimeModel itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shAlarmTimeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shAlarmTimeModule {

    @Binds
    public abstract D4shAlarmTimeContract.Model bindD4shAlarmTimeModel(D4shAlarmTimeModel model);
}
