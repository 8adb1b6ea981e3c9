/*
 * Dagger module for the clean-guidance screen. It stores the screen's view and binds that view and
 * W5CleanGuidanceModel to the contract's View and Model types, each at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5CleanGuidanceModel;

import dagger.Provides;

@dagger.Module
public class W5CleanGuidanceModule {

    public W5CleanGuidanceContract.View view;

    /**
     * The stored view is exactly what provideW5CleanGuidanceView returns, so a null argument fails
     * when it is injected.
     */
    public W5CleanGuidanceModule(W5CleanGuidanceContract.View view) {

        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5CleanGuidanceContract.View provideW5CleanGuidanceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5CleanGuidanceContract.Model provideW5CleanGuidanceModel(W5CleanGuidanceModel model) {
        return model;
    }
}
