/*
 * Dagger module for the K3 firmware update screen. The view given to the constructor and the
 * injected K3OtaModel are both provided as activity-scoped contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3OtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3OtaModule {

    public K3OtaContract.View view;

    public K3OtaModule(K3OtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3OtaContract.View provideK3OtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K3OtaContract.Model provideK3OtaModel(K3OtaModel model) {
        return model;
    }
}
