/*
 * Provides the rest-record contract with its View, which is the stored constructor argument, and
 * its Model, which is CozyRestRecordModel from the graph, once per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordContract;
import com.tordavia.android.activities.cozy.model.CozyRestRecordModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyRestRecordModule {

    public CozyRestRecordContract.View view;

    public CozyRestRecordModule(CozyRestRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyRestRecordContract.View provideCozyRestRecordView() {
        return this.view;
    }

    /**
     * This method only passes through the instance Dagger supplies, so any change to how the model
     * is built belongs in CozyRestRecordModel.
     */
    @ActivityScope
    @Provides
    public CozyRestRecordContract.Model provideCozyRestRecordModel(CozyRestRecordModel model) {
        return model;
    }
}
