/*
 * Supplies Aqh1OtaPresenter's constructor arguments: the view given to this module as the
 * contract's View and the injected Aqh1OtaModel as its Model, both scoped to the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1OtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1OtaModule {

    public Aqh1OtaContract.View view;

    public Aqh1OtaModule(Aqh1OtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1OtaContract.View provideAqh1OtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1OtaContract.Model provideAqh1OtaModel(Aqh1OtaModel model) {
        return model;
    }
}
