/*
 * Supplies the alarm time screen's Dagger graph with the view handed in by its activity and the
 * model that Dagger builds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sAlarmTimeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sAlarmTimeModule {

    public D4sAlarmTimeContract.View view;

    /**
     * Dagger cannot create the view, so the activity passes it in here when it builds the
     * component that uses this module.
     */
    public D4sAlarmTimeModule(D4sAlarmTimeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sAlarmTimeContract.View provideD4sAlarmTimeView() {
        return this.view;
    }

    /**
     * Dagger resolves the model argument itself and hands it out as the contract's Model for the
     * same activity scope.
     */
    @ActivityScope
    @Provides
    public D4sAlarmTimeContract.Model provideD4sAlarmTimeModel(D4sAlarmTimeModel model) {
        return model;
    }
}
