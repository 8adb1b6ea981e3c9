/*
 * Gives Dagger the bind-failed screen's view, stored from the constructor, and maps the contract's
 * Model to D2BindFailedModel.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindFailedContract;
import com.tordavia.android.activities.d2.model.D2BindFailedModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindFailedModule {

    public D2BindFailedContract.View view;

    public D2BindFailedModule(D2BindFailedContract.View view) {
        this.view = view;
    }

    /**
     * Both providers are ActivityScope, so one component gives every injection site the same view
     * and model.
     */
    @ActivityScope
    @Provides
    public D2BindFailedContract.View provideD2BindFailedView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindFailedContract.Model provideD2BindFailedModel(D2BindFailedModel model) {
        return model;
    }
}
