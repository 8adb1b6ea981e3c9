/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4EmptyCatLitterPrompt contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EmptyCatLitterPromptContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4EmptyCatLitterPromptModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4EmptyCatLitterPromptModule {

    public T4EmptyCatLitterPromptContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4EmptyCatLitterPromptModule(T4EmptyCatLitterPromptContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4EmptyCatLitterPromptContract.View provideT4EmptyCatLitterPromptView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4EmptyCatLitterPromptContract.Model provideT4EmptyCatLitterPromptModel(T4EmptyCatLitterPromptModel model) {
        return model;
    }
}
