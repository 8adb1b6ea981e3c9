/*
 * Dagger component that fills BleDeviceWifiSettingActivity's @Inject fields from
 * BleDeviceWifiSettingModule, AppComponent and the View bound through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceWifiSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceWifiSettingModule.class, dependencies = AppComponent.class)
public interface BleDeviceWifiSettingComponent {
    void inject(BleDeviceWifiSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The View bound here is the same instance every binding in this graph receives; a null
         * argument throws NullPointerException.
         */
        @BindsInstance
        Builder view(BleDeviceWifiSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Needs both setters called first.
         */
        BleDeviceWifiSettingComponent build();
    }
}
