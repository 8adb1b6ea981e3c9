/*
 * Supplies the D2BindWifiSetContract view and model to Dagger. The view is fixed at construction,
 * and D2BindWifiSetModel is built by the graph and exposed as the Model.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindWifiSetContract;
import com.tordavia.android.activities.d2.model.D2BindWifiSetModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindWifiSetModule {

    public D2BindWifiSetContract.View view;

    public D2BindWifiSetModule(D2BindWifiSetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindWifiSetContract.View provideD2BindWifiSetView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindWifiSetContract.Model provideD2BindWifiSetModel(D2BindWifiSetModel model) {
        return model;
    }
}
