/*
 * Dagger module for the add-remind screen. It is built around the screen's view and binds that
 * view and AddRemindModel to the contract's View and Model types, both at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AddRemindModel;

import dagger.Provides;

@dagger.Module
public class AddRemindModule {

    public AddRemindContract.View view;

    /**
     * The view passed in here is what provideAddRemindView hands out, so a null view fails when it
     * is injected.
     */
    public AddRemindModule(AddRemindContract.View view) {

        this.view = view;
    }

    @ActivityScope
    @Provides
    public AddRemindContract.View provideAddRemindView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AddRemindContract.Model provideAddRemindModel(AddRemindModel model) {
        return model;
    }
}
