/*
 * Provides the firmware-update settings contract's View, which is the constructor argument, and
 * its Model, which is the injected CozySettingOtaModel, each once per activity component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozySettingOtaContract;
import com.tordavia.android.activities.cozy.model.CozySettingOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozySettingOtaModule {

    public CozySettingOtaContract.View view;

    public CozySettingOtaModule(CozySettingOtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozySettingOtaContract.View provideCozySettingOtaView() {
        return this.view;
    }

    /**
     * Dagger must be able to construct CozySettingOtaModel, since this method returns only the
     * instance it is handed.
     */
    @ActivityScope
    @Provides
    public CozySettingOtaContract.Model provideCozySettingOtaModel(CozySettingOtaModel model) {
        return model;
    }
}
