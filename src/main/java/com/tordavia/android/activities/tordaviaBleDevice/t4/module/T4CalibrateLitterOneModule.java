/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4CalibrateLitterOne contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4CalibrateLitterOneModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4CalibrateLitterOneModule {

    public T4CalibrateLitterOneContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4CalibrateLitterOneModule(T4CalibrateLitterOneContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4CalibrateLitterOneContract.View provideT4CalibrateLitterOneView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4CalibrateLitterOneContract.Model provideT4CalibrateLitterOneModel(T4CalibrateLitterOneModel model) {
        return model;
    }
}
