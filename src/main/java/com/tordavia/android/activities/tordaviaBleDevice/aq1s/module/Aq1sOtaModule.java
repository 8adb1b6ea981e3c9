/*
 * Dagger module for the AQ1S OTA screen that exposes the constructor's view as the contract View
 * and Aq1sOtaModel as the contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aq1sOtaModule {

    /**
     * The module must be built with this view before the component is built, since the provider
     * below only returns it.
     */
    public Aq1sOtaContract.View view;

    public Aq1sOtaModule(Aq1sOtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aq1sOtaContract.View provideAq1sOtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aq1sOtaContract.Model provideAq1sOtaModel(Aq1sOtaModel model) {
        return model;
    }
}
