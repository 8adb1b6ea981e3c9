/*
 * Dagger module constructed with a BleHomeContract.View that exposes that View and BleHomeModel as
 * the BleHomeContract bindings, both activity-scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleHomeModel;

import dagger.Provides;

@dagger.Module
public class RemoteBleModule {

    /**
     * Returned unchanged by provideRemoteBleView; a null here is rejected by the generated View
     * factory.
     */
    public BleHomeContract.View view;

    public RemoteBleModule(BleHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public BleHomeContract.View provideRemoteBleView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public BleHomeContract.Model provideRemoteBleModel(BleHomeModel model) {
        return model;
    }
}
