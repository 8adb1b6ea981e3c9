/*
 * Supplies Dagger with the D2BindConnectApContract screen: the view given when the module is made,
 * and D2BindConnectApModel as the contract's Model, both at activity scope.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindConnectApContract;
import com.tordavia.android.activities.d2.model.D2BindConnectApModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindConnectApModule {

    public D2BindConnectApContract.View view;

    public D2BindConnectApModule(D2BindConnectApContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindConnectApContract.View provideD2BindConnectApView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindConnectApContract.Model provideD2BindConnectApModel(D2BindConnectApModel model) {
        return model;
    }
}
