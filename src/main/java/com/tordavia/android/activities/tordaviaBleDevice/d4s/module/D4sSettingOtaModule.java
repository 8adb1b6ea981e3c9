/*
 * Supplies the firmware upgrade screen's view and model to Dagger. The view is the instance given
 * at construction, and the model is built by Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sSettingOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sSettingOtaModule {

    public D4sSettingOtaContract.View view;

    /**
     * The firmware upgrade screen passes its view in here. The presenter receives this instance as
     * its root view.
     */
    public D4sSettingOtaModule(D4sSettingOtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sSettingOtaContract.View provideD4sSettingOtaView() {
        return this.view;
    }

    /**
     * Dagger builds the firmware upgrade model and returns it as the Model interface for the
     * activity scope.
     */
    @ActivityScope
    @Provides
    public D4sSettingOtaContract.Model provideD4sSettingOtaModel(D4sSettingOtaModel model) {
        return model;
    }
}
