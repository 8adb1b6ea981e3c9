/*
 * Dagger module for the P3 settings screen: it keeps the view given to its constructor and binds
 * that view and a Dagger-built P3SettingModel to the contract's View and Model types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class P3SettingModule {

    /**
     * Set once by the constructor; the View binding returns it.
     */
    public P3SettingContract.View view;

    /**
     * The activity passes itself here, since Dagger cannot create it.
     */
    public P3SettingModule(P3SettingContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so each request within the component yields this same view.
     */
    @ActivityScope
    @Provides
    public P3SettingContract.View provideP3SettingView() {
        return this.view;
    }

    /**
     * Dagger supplies P3SettingModel and this exposes it as the contract's Model, one instance per
     * component.
     */
    @ActivityScope
    @Provides
    public P3SettingContract.Model provideP3SettingModel(P3SettingModel model) {
        return model;
    }
}
