package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2ReplaceGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K2ReplaceGuideModule {
    public K2ReplaceGuideContract.View view;

    /**
     * The view is bound once per module instance. A null view makes the view provider throw on
     * injection.
     */
    public K2ReplaceGuideModule(K2ReplaceGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K2ReplaceGuideContract.View provideK2ReplaceGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K2ReplaceGuideContract.Model provideK2ReplaceGuideModel(K2ReplaceGuideModel model) {
        return model;
    }
}
