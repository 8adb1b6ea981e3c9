/*
 * Dagger module that exposes two things to the graph: the AddLiquidRecord view it was given at
 * construction, and the injected AddLiquidRecordModel as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.AddLiquidRecordModel;

import dagger.Provides;

@dagger.Module
public class AddLiquidRecordModule {
    /**
     * provideAddLiquidRecordView returns this value as it is, so a null view fails the generated
     * factory's null check.
     */
    public AddLiquidRecordContract.View view;

    public AddLiquidRecordModule(AddLiquidRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AddLiquidRecordContract.View provideAddLiquidRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AddLiquidRecordContract.Model provideAddLiquidRecordModel(AddLiquidRecordModel model) {
        return model;
    }
}
