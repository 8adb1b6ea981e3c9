/*
 * Gives the sharing-settings contract its View, which is the module's stored argument, and its
 * Model, which is CozySettingShareModel, with both scoped to the activity component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozySettingShareContract;
import com.tordavia.android.activities.cozy.model.CozySettingShareModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozySettingShareModule {

    public CozySettingShareContract.View view;

    public CozySettingShareModule(CozySettingShareContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so reassigning the public view field after the first request does not change what
     * gets injected.
     */
    @ActivityScope
    @Provides
    public CozySettingShareContract.View provideCozySettingShareView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozySettingShareContract.Model provideCozySettingShareModel(CozySettingShareModel model) {
        return model;
    }
}
