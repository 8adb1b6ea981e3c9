/*
 * Dagger component that injects BleDeviceBindCompleteActivity, drawing on
 * BleDeviceBindCompleteModule, AppComponent and the View passed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindCompleteActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindCompleteModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindCompleteModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindCompleteComponent {
    void inject(BleDeviceBindCompleteActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindCompleteContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Each call makes a separate graph with its own scoped instances.
         */
        BleDeviceBindCompleteComponent build();
    }
}
