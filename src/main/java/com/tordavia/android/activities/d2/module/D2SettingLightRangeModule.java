/*
 * Supplies the light-range screen to Dagger: the view from the constructor and
 * D2SettingLightRangeModel as the Model, whose update call sends the changed range as a string
 * map.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2SettingLightRangeContract;
import com.tordavia.android.activities.d2.model.D2SettingLightRangeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2SettingLightRangeModule {

    public D2SettingLightRangeContract.View view;

    public D2SettingLightRangeModule(D2SettingLightRangeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2SettingLightRangeContract.View provideD2SettingLightRangeView() {
        return this.view;
    }

    /**
     * The model is built by Dagger and returned as the interface, at one instance per activity
     * component.
     */
    @ActivityScope
    @Provides
    public D2SettingLightRangeContract.Model provideD2SettingLightRangeModel(D2SettingLightRangeModel model) {
        return model;
    }
}
