/*
 * Dagger module that binds the W5FilterRemainingContract pair for one activity component: the View
 * is the object passed to the constructor, and the Model interface resolves to
 * W5FilterRemainingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5FilterRemainingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5FilterRemainingModule {

    public W5FilterRemainingContract.View view;

    public W5FilterRemainingModule(W5FilterRemainingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5FilterRemainingContract.View provideW5FilterRemainingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5FilterRemainingContract.Model provideW5FilterRemainingModel(W5FilterRemainingModel model) {
        return model;
    }
}
