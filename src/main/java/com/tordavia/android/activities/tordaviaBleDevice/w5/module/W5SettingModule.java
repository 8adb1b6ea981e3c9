/*
 * Dagger module that provides the W5SettingContract View passed to its constructor and a
 * W5SettingModel as the Model, so that one component can inject both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5SettingModule {

    public W5SettingContract.View view;

    public W5SettingModule(W5SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5SettingContract.View provideW5SettingView() {
        return this.view;
    }

    /**
     * Dagger constructs the model parameter; returning it as the interface lets injection sites
     * depend on W5SettingContract.Model alone.
     */
    @ActivityScope
    @Provides
    public W5SettingContract.Model provideW5SettingModel(W5SettingModel model) {
        return model;
    }
}
