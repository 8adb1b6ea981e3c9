/*
 * Binds D4shSurplusAlarmModel as the surplus-alarm contract's Model, letting Dagger supply that
 * class for the interface; the abstract module holds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusAlarmModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shSurplusAlarmModule {

    @Binds
    public abstract D4shSurplusAlarmContract.Model bindD4shSurplusAlarmModel(D4shSurplusAlarmModel model);
}
