/*
 * Binds D4shDetectionPeriodModel as the detection-period contract's Model, so Dagger supplies that
 * class wherever the Model interface is injected; the abstract module holds no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDetectionPeriodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDetectionPeriodModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shDetectionPeriodModule {

    @Binds
    public abstract D4shDetectionPeriodContract.Model bindD4shDetectionPeriodModel(D4shDetectionPeriodModel model);
}
