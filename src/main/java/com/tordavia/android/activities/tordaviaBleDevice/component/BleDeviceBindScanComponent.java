/*
 * Dagger component that injects BleDeviceBindScanActivity from BleDeviceBindScanModule,
 * AppComponent and the View handed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindScanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindScanModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindScanModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindScanComponent {
    void inject(BleDeviceBindScanActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given View as-is for any binding in the graph that needs
         * BleDeviceBindScanContract.View; it must be set and non-null before build().
         */
        @BindsInstance
        Builder view(BleDeviceBindScanContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindScanComponent build();
    }
}
