/*
 * Binds the D2PlanItemEditContract screen: Dagger receives the view given to the constructor and a
 * D2PlanItemEditModel built from its graph as the Model.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2PlanItemEditContract;
import com.tordavia.android.activities.d2.model.D2PlanItemEditModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2PlanItemEditModule {

    public D2PlanItemEditContract.View view;

    public D2PlanItemEditModule(D2PlanItemEditContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2PlanItemEditContract.View provideD2PlanItemEditView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2PlanItemEditContract.Model provideD2PlanItemEditModel(D2PlanItemEditModel model) {
        return model;
    }
}
