/*
 * Carries the HistoryMsg screen's view into Dagger and pairs it with a HistoryMsgModel, providing
 * both as the contract's View and Model under ActivityScope.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.HistoryMsgContract;
import com.tordavia.android.activities.home.model.HistoryMsgModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HistoryMsgModule {
    public HistoryMsgContract.View view;

    /**
     * No null check here; a null view is only rejected when the view provider is asked for it.
     */
    public HistoryMsgModule(HistoryMsgContract.View view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    public HistoryMsgContract.View provideHistoryMsgView() {
        return view;
    }

    @ActivityScope
    @Provides
    public HistoryMsgContract.Model provideHistoryMsgModel(HistoryMsgModel model) {
        return model;
    }
}
