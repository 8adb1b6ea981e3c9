/*
 * Binds the D2BindProgressContract types for Dagger: the view comes from the constructor and the
 * Model is a D2BindProcessModel. The contract is named Progress while the module and model are
 * named Process, so both names are needed when tracing it.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindProgressContract;
import com.tordavia.android.activities.d2.model.D2BindProcessModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindProcessModule {

    public D2BindProgressContract.View view;

    public D2BindProcessModule(D2BindProgressContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindProgressContract.View provideD2BindProgressView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindProgressContract.Model provideD2BindProgressModel(D2BindProcessModel model) {
        return model;
    }
}
