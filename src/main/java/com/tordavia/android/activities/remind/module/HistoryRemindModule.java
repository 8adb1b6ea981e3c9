/*
 * Dagger module for the history reminder screen: it carries the View given to its constructor and
 * binds HistoryRemindModel to the contract's Model interface. Both bindings are activity scoped,
 * so one component shares a single instance of each.
 */
package com.tordavia.android.activities.remind.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.contract.HistoryRemindContract;
import com.tordavia.android.activities.remind.model.HistoryRemindModel;

import dagger.Provides;

@dagger.Module
public class HistoryRemindModule {
    public HistoryRemindContract.View view;

    public HistoryRemindModule(HistoryRemindContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HistoryRemindContract.View provideHistoryRemindView() {
        return view;
    }

    @ActivityScope
    @Provides
    public HistoryRemindContract.Model provideHistoryRemindModel(HistoryRemindModel model) {
        return model;
    }
}
