/*
 * Dagger module for the W5 light-setting contract. The constructor holds the activity's View, and
 * the two provider methods expose that view and a Dagger-built W5LightSettingModel under
 * ActivityScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5LightSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5LightSettingModule {

    public W5LightSettingContract.View view;

    public W5LightSettingModule(W5LightSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5LightSettingContract.View provideW5LightSettingView() {
        // Returns the stored field, so the component's View is exactly the instance that was
        // passed to the constructor.
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5LightSettingContract.Model provideW5LightSettingModel(W5LightSettingModel model) {
        return model;
    }
}
