/*
 * Dagger module for the K3 settings page: within one activity scope it supplies the View given at
 * construction and the K3SettingModel as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3SettingModule {

    public K3SettingContract.View view;

    public K3SettingModule(K3SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3SettingContract.View provideK3SettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K3SettingContract.Model provideK3SettingModel(K3SettingModel model) {
        return model;
    }
}
