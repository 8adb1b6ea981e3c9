/*
 * Dagger module for the D4 alarm time screen. It provides the view passed to its constructor as
 * the contract's View and the injected D4AlarmTimeModel as its Model, each once per activity
 * scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4AlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4AlarmTimeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4AlarmTimeModule {

    public D4AlarmTimeContract.View view;

    public D4AlarmTimeModule(D4AlarmTimeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4AlarmTimeContract.View provideD4AlarmTimeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4AlarmTimeContract.Model provideD4AlarmTimeModel(D4AlarmTimeModel model) {
        return model;
    }
}
