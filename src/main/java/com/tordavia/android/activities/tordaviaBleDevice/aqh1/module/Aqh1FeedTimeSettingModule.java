/*
 * Module for the feed time screen: the view object passed at construction is handed out as the
 * contract's View, and Aqh1FeedTimeSettingModel, which Dagger builds, as the contract's Model,
 * both reused within one activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedTimeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1FeedTimeSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1FeedTimeSettingModule {

    public Aqh1FeedTimeSettingContract.View view;

    public Aqh1FeedTimeSettingModule(Aqh1FeedTimeSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1FeedTimeSettingContract.View provideAqh1FeedTimeSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1FeedTimeSettingContract.Model provideAqh1FeedTimeSettingModel(Aqh1FeedTimeSettingModel model) {
        return model;
    }
}
