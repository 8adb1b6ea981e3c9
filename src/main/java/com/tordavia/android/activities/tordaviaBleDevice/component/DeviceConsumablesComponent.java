/*
 * Dagger component that fills DeviceConsumablesActivity's @Inject members from
 * DeviceConsumablesModule and AppComponent, using Dagger's generated builder since none is
 * declared and no View is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceConsumablesModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceConsumablesModule.class, dependencies = AppComponent.class)
public interface DeviceConsumablesComponent {
    void inject(DeviceConsumablesActivity activity);
}
