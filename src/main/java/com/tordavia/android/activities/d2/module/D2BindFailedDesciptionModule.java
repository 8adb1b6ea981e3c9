/*
 * Wires the D2BindFailedDesciptionContract screen for Dagger: the module keeps the view it was
 * built with and offers it, and it answers requests for the contract's Model with an injected
 * D2BindFailedDesciptionModel.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindFailedDesciptionContract;
import com.tordavia.android.activities.d2.model.D2BindFailedDesciptionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindFailedDesciptionModule {

    public D2BindFailedDesciptionContract.View view;

    public D2BindFailedDesciptionModule(D2BindFailedDesciptionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindFailedDesciptionContract.View provideD2BindFailedDesciptionView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindFailedDesciptionContract.Model provideD2BindFailedDesciptionModel(D2BindFailedDesciptionModel model) {
        return model;
    }
}
