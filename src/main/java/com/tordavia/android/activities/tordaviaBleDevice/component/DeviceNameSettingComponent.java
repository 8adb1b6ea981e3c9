/*
 * Dagger component that injects DeviceNameSettingActivity with bindings from
 * DeviceNameSettingModule, AppComponent and the View supplied to its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceNameSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceNameSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceNameSettingModule.class, dependencies = AppComponent.class)
public interface DeviceNameSettingComponent {
    void inject(DeviceNameSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Every binding in this graph that needs DeviceNameSettingContract.View gets this one
         * instance.
         */
        @BindsInstance
        Builder view(DeviceNameSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent was not set.
         */
        DeviceNameSettingComponent build();
    }
}
