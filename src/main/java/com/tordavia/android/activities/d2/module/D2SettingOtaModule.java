/*
 * Supplies the firmware-upgrade screen to Dagger. D2SettingOtaPresenter's injected constructor
 * takes D2SettingOtaContract's Model and View, and this module provides D2SettingOtaModel and the
 * constructor's view for them.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2SettingOtaContract;
import com.tordavia.android.activities.d2.model.D2SettingOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2SettingOtaModule {

    public D2SettingOtaContract.View view;

    public D2SettingOtaModule(D2SettingOtaContract.View view) {
        this.view = view;
    }

    /**
     * The presenter stores this as mRootView and reports every upgrade state through it.
     */
    @ActivityScope
    @Provides
    public D2SettingOtaContract.View provideD2SettingOtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2SettingOtaContract.Model provideD2SettingOtaModel(D2SettingOtaModel model) {
        return model;
    }
}
