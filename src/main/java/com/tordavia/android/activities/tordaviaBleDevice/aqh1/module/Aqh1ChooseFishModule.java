/*
 * Provides the choose-fish screen's View, which is the object passed to the constructor, and its
 * Model, the Aqh1ChooseFishModel Dagger injects, both once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1ChooseFishContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1ChooseFishModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1ChooseFishModule {

    /**
     * Public and set only by the constructor; the View provider returns this field.
     */
    public Aqh1ChooseFishContract.View view;

    public Aqh1ChooseFishModule(Aqh1ChooseFishContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1ChooseFishContract.View provideAqh1ChooseFishView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1ChooseFishContract.Model provideAqh1ChooseFishModel(Aqh1ChooseFishModel model) {
        return model;
    }
}
