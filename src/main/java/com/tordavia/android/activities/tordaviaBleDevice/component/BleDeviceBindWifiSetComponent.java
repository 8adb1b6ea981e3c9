/*
 * Dagger component for BleDeviceBindWifiSetActivity, combining BleDeviceBindWifiSetModule,
 * AppComponent and the View passed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindWifiSetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindWifiSetModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindWifiSetModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindWifiSetComponent {
    void inject(BleDeviceBindWifiSetActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindWifiSetContract.View view);

        /**
         * Mandatory dependency; build() fails without it.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceBindWifiSetComponent build();
    }
}
