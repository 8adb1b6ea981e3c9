/*
 * Supplies the settings contract's View from the constructor argument and its Model from
 * CozySettingModel, both cached per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozySettingContract;
import com.tordavia.android.activities.cozy.model.CozySettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozySettingModule {

    public CozySettingContract.View view;

    public CozySettingModule(CozySettingContract.View view) {
        this.view = view;
    }

    /**
     * The View binding only returns the field, so it yields whatever the constructor received.
     */
    @ActivityScope
    @Provides
    public CozySettingContract.View provideCozySettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozySettingContract.Model provideCozySettingModel(CozySettingModel model) {
        return model;
    }
}
