/*
 * Dagger module for the add-water-record screen. It holds the screen's view and binds it, together
 * with AddWaterRecordModel, to the contract's View and Model types at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AddWaterRecordModel;

import dagger.Provides;

@dagger.Module
public class AddWaterRecordModule {

    public AddWaterRecordContract.View view;

    /**
     * The stored view is returned as is by provideAddWaterRecordView, so it must not be null when
     * injected.
     */
    public AddWaterRecordModule(AddWaterRecordContract.View view) {

        this.view = view;
    }

    @ActivityScope
    @Provides
    public AddWaterRecordContract.View provideAddWaterRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AddWaterRecordContract.Model provideAddWaterRecordModel(AddWaterRecordModel model) {
        return model;
    }
}
