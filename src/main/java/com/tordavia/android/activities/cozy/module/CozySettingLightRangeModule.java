/*
 * Hands the light-range setting contract's View and Model to an activity-scoped Dagger component.
 * The View is the instance given at construction and the Model is the injected
 * CozySettingLightRangeModel.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozySettingLightRangeContract;
import com.tordavia.android.activities.cozy.model.CozySettingLightRangeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozySettingLightRangeModule {

    public CozySettingLightRangeContract.View view;

    public CozySettingLightRangeModule(CozySettingLightRangeContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so the View read on the first request is reused for every later injection in this
     * component.
     */
    @ActivityScope
    @Provides
    public CozySettingLightRangeContract.View provideCozySettingLightRangeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozySettingLightRangeContract.Model provideCozySettingLightRangeModel(CozySettingLightRangeModel model) {
        return model;
    }
}
