/*
 * Gives Dagger the D2 plan screen's view from the constructor and D2PlanModel as its contract's
 * Model, both held once per component.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2PlanContract;
import com.tordavia.android.activities.d2.model.D2PlanModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2PlanModule {

    /**
     * Set only in the constructor; the view provider returns it as it is.
     */
    public D2PlanContract.View view;

    public D2PlanModule(D2PlanContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2PlanContract.View provideD2PlanView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2PlanContract.Model provideD2PlanModel(D2PlanModel model) {
        return model;
    }
}
