/*
 * Supplies the guide screen's dependencies: the stored view object becomes the contract's View,
 * and Dagger's Aqh1AiControlGuideModel instance is exposed as the contract's Model, each kept for
 * the lifetime of the activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1AiControlGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1AiControlGuideModule {

    public Aqh1AiControlGuideContract.View view;

    public Aqh1AiControlGuideModule(Aqh1AiControlGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlGuideContract.View provideAqh1AiControlGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlGuideContract.Model provideAqh1AiControlGuideModel(Aqh1AiControlGuideModel model) {
        return model;
    }
}
