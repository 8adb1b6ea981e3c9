/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4CalibrateLitterTwo contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4CalibrateLitterTwoModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4CalibrateLitterTwoModule {

    public T4CalibrateLitterTwoContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4CalibrateLitterTwoModule(T4CalibrateLitterTwoContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4CalibrateLitterTwoContract.View provideT4CalibrateLitterTwoView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4CalibrateLitterTwoContract.Model provideT4CalibrateLitterTwoModel(T4CalibrateLitterTwoModel model) {
        return model;
    }
}
