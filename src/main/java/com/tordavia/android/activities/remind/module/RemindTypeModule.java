/*
 * Dagger module for the reminder type screen: it keeps the View given to its constructor and binds
 * RemindTypeModel to the contract's Model interface. Both bindings are activity scoped, so one
 * component shares a single instance of each.
 */
package com.tordavia.android.activities.remind.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.contract.RemindTypeContract;
import com.tordavia.android.activities.remind.model.RemindTypeModel;

import dagger.Provides;

@dagger.Module
public class RemindTypeModule {
    public RemindTypeContract.View view;

    public RemindTypeModule(RemindTypeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public RemindTypeContract.View provideRemindTypeView() {
        return view;
    }

    @ActivityScope
    @Provides
    public RemindTypeContract.Model provideRemindTypeModel(RemindTypeModel model) {
        return model;
    }
}
