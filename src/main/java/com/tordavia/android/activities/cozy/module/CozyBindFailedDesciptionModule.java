/*
 * Passes the failure-description contract's View and Model into an activity-scoped Dagger graph.
 * The View is stored at construction and the Model is taken from the graph as a
 * CozyBindFailedDesciptionModel.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedDesciptionContract;
import com.tordavia.android.activities.cozy.model.CozyBindFailedDesciptionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindFailedDesciptionModule {

    public CozyBindFailedDesciptionContract.View view;

    public CozyBindFailedDesciptionModule(CozyBindFailedDesciptionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyBindFailedDesciptionContract.View provideCozyBindFailedDesciptionView() {
        return this.view;
    }

    /**
     * Dagger must be able to build CozyBindFailedDesciptionModel itself, because this method only
     * returns the instance it is given.
     */
    @ActivityScope
    @Provides
    public CozyBindFailedDesciptionContract.Model provideCozyBindFailedDesciptionModel(CozyBindFailedDesciptionModel model) {
        return model;
    }
}
