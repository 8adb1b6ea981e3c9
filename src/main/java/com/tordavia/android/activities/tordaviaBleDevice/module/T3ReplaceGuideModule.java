/*
 * Gives Dagger the replacement guide screen's View, passed in when the module is created, and its
 * Model, each held once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ReplaceGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3ReplaceGuideModule {

    /**
     * Stored by the constructor and returned unchanged by the View provider.
     */
    public T3ReplaceGuideContract.View view;

    public T3ReplaceGuideModule(T3ReplaceGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T3ReplaceGuideContract.View provideT3ReplaceGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3ReplaceGuideContract.Model provideT3ReplaceGuideModel(T3ReplaceGuideModel model) {
        return model;
    }
}
