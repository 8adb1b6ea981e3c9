/*
 * Gives Dagger the feed setting screen's View, taken from the constructor, and its Model, the
 * injected Aqh1FeedSettingModel typed as the contract interface; both providers carry
 * @ActivityScope, so there is one instance of each per activity component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1FeedSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1FeedSettingModule {

    public Aqh1FeedSettingContract.View view;

    public Aqh1FeedSettingModule(Aqh1FeedSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1FeedSettingContract.View provideAqh1FeedSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1FeedSettingContract.Model provideAqh1FeedSettingModel(Aqh1FeedSettingModel model) {
        return model;
    }
}
