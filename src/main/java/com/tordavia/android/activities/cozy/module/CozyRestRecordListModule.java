/*
 * Supplies the rest-record list contract's View and Model for a fragment-scoped component. The
 * View is the constructor argument and the Model is the injected CozyRestRecordListModel.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordListContract;
import com.tordavia.android.activities.cozy.model.CozyRestRecordListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyRestRecordListModule {

    public CozyRestRecordListContract.View view;

    public CozyRestRecordListModule(CozyRestRecordListContract.View view) {
        this.view = view;
    }

    /**
     * FragmentScope caches both bindings per fragment component, unlike the activity-scoped
     * modules beside it.
     */
    @FragmentScope
    @Provides
    public CozyRestRecordListContract.View provideCozyRestRecordListView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    public CozyRestRecordListContract.Model provideCozyRestRecordListModel(CozyRestRecordListModel model) {
        return model;
    }
}
