/*
 * Gives a Dagger component the UsingInstructionsContract view and model. The view is passed to the
 * constructor because Dagger cannot make it; UsingInstructionsModel is built by Dagger.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.UsingInstructionsContract;
import com.tordavia.android.activities.device.model.UsingInstructionsModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UsingInstructionsModule {

    public UsingInstructionsContract.View view;

    public UsingInstructionsModule(UsingInstructionsContract.View view) {
        this.view = view;
    }

    /**
     * ActivityScope keeps one view and one model per activity component.
     */
    @ActivityScope
    @Provides
    public UsingInstructionsContract.View provideUsingInstructionsView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public UsingInstructionsContract.Model provideUsingInstructionsModel(UsingInstructionsModel model) {
        return model;
    }
}
