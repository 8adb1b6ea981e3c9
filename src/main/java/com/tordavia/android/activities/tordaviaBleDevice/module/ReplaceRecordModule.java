/*
 * Dagger module built with the screen's ReplaceRecordContract.View; it hands that View and
 * ReplaceRecordModel to the activity-scoped graph as the contract's bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ReplaceRecordModel;

import dagger.Provides;

@dagger.Module
public class ReplaceRecordModule {

    /**
     * Set only by the constructor here and returned as-is; the View factory rejects null.
     */
    public ReplaceRecordContract.View view;

    public ReplaceRecordModule(ReplaceRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ReplaceRecordContract.View provideReplaceRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public ReplaceRecordContract.Model provideReplaceRecordModel(ReplaceRecordModel model) {
        return model;
    }
}
