/*
 * Dagger module that exposes two things to the graph: the BleDeviceBindIntroduction view passed to
 * its constructor, and the injected BleDeviceBindIntroductionModel as the contract's Model, both
 * under ActivityScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindIntroductionModel;

import dagger.Provides;

@dagger.Module
public class BleDeviceBindIntroductionModule {
    /**
     * provideBleDeviceBindIntroductionView hands this back as it is, so it must be non-null before
     * injection or the generated factory throws.
     */
    public BleDeviceBindIntroductionContract.View view;

    public BleDeviceBindIntroductionModule(BleDeviceBindIntroductionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public BleDeviceBindIntroductionContract.View provideBleDeviceBindIntroductionView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public BleDeviceBindIntroductionContract.Model provideBleDeviceBindIntroductionModel(BleDeviceBindIntroductionModel model) {
        return model;
    }
}
