/*
 * Dagger module for the reminder home screen: it keeps the View passed to its constructor and
 * binds RemindHomeModel to the contract's Model interface. Both bindings are activity scoped, so
 * each component shares one instance of each.
 */
package com.tordavia.android.activities.remind.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.activities.remind.model.RemindHomeModel;

import dagger.Provides;

@dagger.Module
public class RemindHomeModule {
    public RemindHomeContract.View view;

    public RemindHomeModule(RemindHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public RemindHomeContract.View provideRemindHomeView() {
        return view;
    }

    @ActivityScope
    @Provides
    public RemindHomeContract.Model provideRemindHomeModel(RemindHomeModel model) {
        return model;
    }
}
