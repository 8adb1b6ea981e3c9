/*
 * Dagger component that injects BleDeviceBindStartActivity using BleDeviceBindStartActivityModule,
 * AppComponent and the BleDeviceBindStartContract.View bound in its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindStartActivityModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindStartActivityModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindStartActivityComponent {
    void inject(BleDeviceBindStartActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindStartContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindStartActivityComponent build();
    }
}
