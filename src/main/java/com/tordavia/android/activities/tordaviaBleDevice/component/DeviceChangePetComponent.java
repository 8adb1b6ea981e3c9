/*
 * Dagger component that injects DeviceChangePetActivity from DeviceChangePetModule and
 * AppComponent; it binds no View, so Dagger's generated builder only takes the module and
 * AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceChangePetModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceChangePetModule.class, dependencies = AppComponent.class)
public interface DeviceChangePetComponent {
    void inject(DeviceChangePetActivity activity);
}
