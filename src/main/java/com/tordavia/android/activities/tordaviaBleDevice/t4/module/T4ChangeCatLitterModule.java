/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4ChangeCatLitter contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4ChangeCatLitterModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4ChangeCatLitterModule {

    public T4ChangeCatLitterContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4ChangeCatLitterModule(T4ChangeCatLitterContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4ChangeCatLitterContract.View provideT4ChangeCatLitterView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4ChangeCatLitterContract.Model provideT4ChangeCatLitterModel(T4ChangeCatLitterModel model) {
        return model;
    }
}
