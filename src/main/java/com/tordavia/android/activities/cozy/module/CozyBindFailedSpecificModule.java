/*
 * Hands the specific-failure contract's View and Model to Dagger. The View comes from the
 * constructor and the Model from the injected CozyBindFailedSpecificModel, both activity-scoped.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedSpecificContract;
import com.tordavia.android.activities.cozy.model.CozyBindFailedSpecificModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindFailedSpecificModule {

    /**
     * The field is public and settable, but it is read only when the View binding is first
     * requested.
     */
    public CozyBindFailedSpecificContract.View view;

    public CozyBindFailedSpecificModule(CozyBindFailedSpecificContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyBindFailedSpecificContract.View provideCozyBindFailedSpecificView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindFailedSpecificContract.Model provideCozyBindFailedSpecificModel(CozyBindFailedSpecificModel model) {
        return model;
    }
}
