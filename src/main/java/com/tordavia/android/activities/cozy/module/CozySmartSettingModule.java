/*
 * Supplies the smart-setting contract's View from the constructor argument and its Model from the
 * injected CozySmartSettingModel to an activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozySmartSettingContract;
import com.tordavia.android.activities.cozy.model.CozySmartSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozySmartSettingModule {

    public CozySmartSettingContract.View view;

    /**
     * The module must be built with the view before the component that uses it, because the
     * binding reads only this stored field.
     */
    public CozySmartSettingModule(CozySmartSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozySmartSettingContract.View provideCozySmartSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozySmartSettingContract.Model provideCozySmartSettingModel(CozySmartSettingModel model) {
        return model;
    }
}
