/*
 * Dagger module holding the screen's ShoppingRecordContract.View, passed in at construction, and
 * exposing it with ShoppingRecordModel as activity-scoped contract bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ShoppingRecordModel;

import dagger.Provides;

@dagger.Module
public class ShoppingRecordModule {

    /**
     * Public and mutable; whatever it holds when the View provider runs is what gets injected.
     */
    public ShoppingRecordContract.View view;

    public ShoppingRecordModule(ShoppingRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ShoppingRecordContract.View provideShoppingRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public ShoppingRecordContract.Model provideShoppingRecordModel(ShoppingRecordModel model) {
        return model;
    }
}
