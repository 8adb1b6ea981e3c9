/*
 * Dagger module for the D4 surplus alarm screen. It keeps the view handed to its constructor and
 * provides it as the contract's View, and it supplies the injected D4SurplusAlarmModel as the
 * Model, each once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SurplusAlarmModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4SurplusAlarmModule {

    public D4SurplusAlarmContract.View view;

    public D4SurplusAlarmModule(D4SurplusAlarmContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4SurplusAlarmContract.View provideD4SurplusAlarmView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4SurplusAlarmContract.Model provideD4SurplusAlarmModel(D4SurplusAlarmModel model) {
        return model;
    }
}
