/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4MaintenanceModeIntroduce contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4MaintenanceModeIntroduceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4MaintenanceModeIntroduceModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4MaintenanceModeIntroduceModule {

    public T4MaintenanceModeIntroduceContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4MaintenanceModeIntroduceModule(T4MaintenanceModeIntroduceContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4MaintenanceModeIntroduceContract.View provideT4MaintenanceModeIntroduceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4MaintenanceModeIntroduceContract.Model provideT4MaintenanceModeIntroduceModel(T4MaintenanceModeIntroduceModel model) {
        return model;
    }
}
