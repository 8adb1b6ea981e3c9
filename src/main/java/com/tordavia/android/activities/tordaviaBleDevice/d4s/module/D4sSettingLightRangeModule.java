/*
 * Dagger module for the light range setting screen. It keeps the view passed to its constructor
 * and hands out that view plus a Dagger-built model as the contract's View and Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sSettingLightRangeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sSettingLightRangeModule {

    public D4sSettingLightRangeContract.View view;

    /**
     * The light range screen hands itself in as the view, because Dagger cannot instantiate it.
     */
    public D4sSettingLightRangeModule(D4sSettingLightRangeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sSettingLightRangeContract.View provideD4sSettingLightRangeView() {
        return this.view;
    }

    /**
     * Dagger supplies the concrete model here, and it is returned as the Model interface for this
     * activity scope.
     */
    @ActivityScope
    @Provides
    public D4sSettingLightRangeContract.Model provideD4sSettingLightRangeModel(D4sSettingLightRangeModel model) {
        return model;
    }
}
