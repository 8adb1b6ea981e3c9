/*
 * Dagger component that injects BleDeviceBindNetWorkActivity with bindings from
 * BleDeviceBindNetWorkModule, AppComponent and the View set on the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindNetWorkModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindNetWorkModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindNetWorkComponent {
    void inject(BleDeviceBindNetWorkActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindNetWorkContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException unless view and appComponent were both set.
         */
        BleDeviceBindNetWorkComponent build();
    }
}
