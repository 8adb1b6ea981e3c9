/*
 * Provides the plan-edit screen's view, stored from the constructor, and maps
 * D2PlanEditContract.Model to D2PlanEditModel for Dagger.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2PlanEditContract;
import com.tordavia.android.activities.d2.model.D2PlanEditModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2PlanEditModule {

    public D2PlanEditContract.View view;

    public D2PlanEditModule(D2PlanEditContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so repeated injections within the component get this same view.
     */
    @ActivityScope
    @Provides
    public D2PlanEditContract.View provideD2PlanEditView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2PlanEditContract.Model provideD2PlanEditModel(D2PlanEditModel model) {
        return model;
    }
}
