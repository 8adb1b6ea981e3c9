/*
 * Gives the D4s settings screen's Dagger graph the view passed in by its activity, and a model
 * constructed by Dagger, as contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sSettingModule {

    public D4sSettingContract.View view;

    /**
     * The settings screen must pass its view in here, since Dagger has no means of creating it.
     */
    public D4sSettingModule(D4sSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sSettingContract.View provideD4sSettingView() {
        return this.view;
    }

    /**
     * The concrete settings model is built by Dagger and exposed as the contract's Model
     * interface.
     */
    @ActivityScope
    @Provides
    public D4sSettingContract.Model provideD4sSettingModel(D4sSettingModel model) {
        return model;
    }
}
