/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4ReplaceGuide contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4ReplaceGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4ReplaceGuideModule {

    public T4ReplaceGuideContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4ReplaceGuideModule(T4ReplaceGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4ReplaceGuideContract.View provideT4ReplaceGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4ReplaceGuideContract.Model provideT4ReplaceGuideModel(T4ReplaceGuideModel model) {
        return model;
    }
}
