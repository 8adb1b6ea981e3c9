/*
 * Provides the SurplusGrainControlContract view handed in at construction and binds
 * SurplusGrainControlModel as the contract's Model, both in activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.SurplusGrainControlModel;

import dagger.Provides;

@dagger.Module
public class SurplusGrainControlModule {
    public SurplusGrainControlContract.View view;

    /**
     * 构建SurplusGrainControlModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public SurplusGrainControlModule(SurplusGrainControlContract.View view) {
        this.view = view;
    }

    /**
     * Returns the stored view without checks. A null view is only caught by the factory's null
     * check when the view is injected.
     */
    @ActivityScope
    @Provides
    public SurplusGrainControlContract.View provideSurplusGrainControlView() {
        return this.view;
    }


    /**
     * Passes the constructor-built SurplusGrainControlModel through unchanged, so the presenter
     * works with the Model interface only.
     */
    @ActivityScope
    @Provides
    public SurplusGrainControlContract.Model provideSurplusGrainControlModel(SurplusGrainControlModel model) {
        return model;
    }
}
