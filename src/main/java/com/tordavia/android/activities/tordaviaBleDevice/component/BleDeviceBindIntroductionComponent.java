/*
 * Dagger component that injects BleDeviceBindIntroductionActivity from
 * BleDeviceBindIntroductionModule and AppComponent; with no declared builder, Dagger's generated
 * one takes the module and AppComponent, and no View instance is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindIntroductionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindIntroductionModule;

import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindIntroductionModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindIntroductionComponent {
    void inject(BleDeviceBindIntroductionActivity activity);
}
