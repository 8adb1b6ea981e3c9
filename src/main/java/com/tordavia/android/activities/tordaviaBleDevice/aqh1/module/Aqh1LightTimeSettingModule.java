/*
 * Dagger module of the light time screen: it returns the view it was constructed with as the
 * contract's View and the injected Aqh1LightTimeSettingModel as its Model, which
 * Aqh1LightTimeSettingPresenter then receives in its injected constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1LightTimeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1LightTimeSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1LightTimeSettingModule {

    public Aqh1LightTimeSettingContract.View view;

    public Aqh1LightTimeSettingModule(Aqh1LightTimeSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1LightTimeSettingContract.View provideAqh1LightTimeSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1LightTimeSettingContract.Model provideAqh1LightTimeSettingModel(Aqh1LightTimeSettingModel model) {
        return model;
    }
}
