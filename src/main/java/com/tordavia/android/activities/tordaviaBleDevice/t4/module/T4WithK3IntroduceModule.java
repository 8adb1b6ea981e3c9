/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4WithK3Introduce contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3IntroduceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4WithK3IntroduceModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4WithK3IntroduceModule {

    public T4WithK3IntroduceContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4WithK3IntroduceModule(T4WithK3IntroduceContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4WithK3IntroduceContract.View provideT4WithK3IntroduceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4WithK3IntroduceContract.Model provideT4WithK3IntroduceModel(T4WithK3IntroduceModel model) {
        return model;
    }
}
