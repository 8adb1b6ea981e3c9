/*
 * Dagger module for the bind-complete screen: it keeps the view passed to its constructor and
 * hands it out, and it binds the contract's Model to D2BindCompleteModel, which Dagger builds from
 * the graph.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindCompleteContract;
import com.tordavia.android.activities.d2.model.D2BindCompleteModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindCompleteModule {

    public D2BindCompleteContract.View view;

    public D2BindCompleteModule(D2BindCompleteContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindCompleteContract.View provideD2BindCompleteView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindCompleteContract.Model provideD2BindCompleteModel(D2BindCompleteModel model) {
        return model;
    }
}
