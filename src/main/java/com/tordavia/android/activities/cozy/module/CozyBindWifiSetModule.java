/*
 * Provides the Wi-Fi setup contract's View, which is the constructor argument, and its Model,
 * which is the injected CozyBindWifiSetModel, each cached once per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindWifiSetContract;
import com.tordavia.android.activities.cozy.model.CozyBindWifiSetModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindWifiSetModule {

    public CozyBindWifiSetContract.View view;

    public CozyBindWifiSetModule(CozyBindWifiSetContract.View view) {
        this.view = view;
    }

    /**
     * The view is returned exactly as stored, so whatever the constructor received, including
     * null, is what gets injected.
     */
    @ActivityScope
    @Provides
    public CozyBindWifiSetContract.View provideCozyBindWifiSetView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindWifiSetContract.Model provideCozyBindWifiSetModel(CozyBindWifiSetModel model) {
        return model;
    }
}
