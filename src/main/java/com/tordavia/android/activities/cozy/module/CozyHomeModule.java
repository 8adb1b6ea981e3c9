/*
 * Supplies the home contract's View from the constructor argument and its Model from the injected
 * CozyHomeModel, both activity-scoped.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyHomeContract;
import com.tordavia.android.activities.cozy.model.CozyHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyHomeModule {

    public CozyHomeContract.View view;

    /**
     * The View has to exist before the component is built, since the module captures it here.
     */
    public CozyHomeModule(CozyHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyHomeContract.View provideCozyHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyHomeContract.Model provideCozyHomeModel(CozyHomeModel model) {
        return model;
    }
}
