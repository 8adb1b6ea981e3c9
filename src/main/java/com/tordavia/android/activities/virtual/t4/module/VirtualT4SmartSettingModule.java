/*
 * Dagger module of the demo T4 smart-setting screen. It hands out the view it was constructed with
 * and binds the contract model to VirtualT4SmartSettingModel, both once per activity component.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4SmartSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualT4SmartSettingModule {

    public VirtualT4SmartSettingContract.View view;

    public VirtualT4SmartSettingModule(VirtualT4SmartSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualT4SmartSettingContract.View provideVirtualT4SmartSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualT4SmartSettingContract.Model provideVirtualT4SmartSettingModel(VirtualT4SmartSettingModel model) {
        return model;
    }
}
