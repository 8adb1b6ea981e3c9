/*
 * Dagger module for the share setting screen. It stores the view passed in and provides it
 * together with a Dagger-built model as the contract's types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sSettingShareModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sSettingShareModule {

    public D4sSettingShareContract.View view;

    /**
     * The view comes from the share setting screen itself, because Dagger cannot construct it.
     */
    public D4sSettingShareModule(D4sSettingShareContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sSettingShareContract.View provideD4sSettingShareView() {
        return this.view;
    }

    /**
     * The model is created by Dagger and passed straight through as the contract's Model, one per
     * activity scope.
     */
    @ActivityScope
    @Provides
    public D4sSettingShareContract.Model provideD4sSettingShareModel(D4sSettingShareModel model) {
        return model;
    }
}
