/*
 * Dagger component that injects BleDeviceChangePetActivity from BleDeviceChangePetModule,
 * AppComponent and the builder-bound View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceChangePetContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceChangePetModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceChangePetModule.class, dependencies = AppComponent.class)
public interface BleDeviceChangePetComponent {
    void inject(BleDeviceChangePetActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceChangePetContract.View view);

        /**
         * Only AppComponent's provision methods are reachable from this graph.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceChangePetComponent build();
    }
}
