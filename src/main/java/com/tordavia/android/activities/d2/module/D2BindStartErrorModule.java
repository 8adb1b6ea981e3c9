/*
 * Dagger module for the D2BindStartErrorContract screen: it returns its constructor's view and
 * exposes D2BindStartErrorModel as the contract's Model, each once per activity component.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindStartErrorContract;
import com.tordavia.android.activities.d2.model.D2BindStartErrorModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindStartErrorModule {

    public D2BindStartErrorContract.View view;

    public D2BindStartErrorModule(D2BindStartErrorContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindStartErrorContract.View provideD2BindStartErrorView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindStartErrorContract.Model provideD2BindStartErrorModel(D2BindStartErrorModel model) {
        return model;
    }
}
