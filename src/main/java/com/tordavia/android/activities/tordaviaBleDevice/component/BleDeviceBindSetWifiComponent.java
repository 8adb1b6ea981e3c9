/*
 * Dagger component named for BleDeviceBindSetWifi whose inject() targets
 * DeviceBindSetWifiActivity, filling its fields from BleDeviceBindSetWifiModule, AppComponent and
 * the View bound in the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindSetWifiModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindSetWifiModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindSetWifiComponent {
    /**
     * The parameter type fixes the injected members: only those declared by
     * DeviceBindSetWifiActivity and its superclasses are filled.
     */
    void inject(DeviceBindSetWifiActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindSetWifiContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindSetWifiComponent build();
    }
}
